/*
 * Returns the app's default shared preferences for camera settings.
 */
package com.quavemex.util.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 相机设置所用的偏好存储（应用的默认 SharedPreferences）。
 */
public final class ComboPreferences {

	public static SharedPreferences get(Context context) {
		// Every call returns that same default file, so settings written elsewhere are visible
		// here.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
