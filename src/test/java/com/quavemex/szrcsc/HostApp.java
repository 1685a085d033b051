package com.quavemex.szrcsc;

import android.os.Environment;

import com.quavemex.szrcsc.app.QXTApp;

import org.robolectric.shadows.ShadowEnvironment;

/** QXTApp on a host whose external storage is mounted, as on a device (Robolectric's default is removed). */
public class HostApp extends QXTApp {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
