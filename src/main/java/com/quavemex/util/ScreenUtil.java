/*
 * Reads the pixel width of the default display through the window manager service, logs it at
 * verbose level, and returns it.
 */
package com.quavemex.util;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

	/**
	 * 获取屏幕宽度(像素)
	 */
	public static int getWindowWidth(Context contex) {
		WindowManager wm = (WindowManager) contex.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		Log.v("getWindowWPix", String.valueOf(screenWidth));

		return screenWidth;
	}

}
