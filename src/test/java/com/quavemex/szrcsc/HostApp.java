package com.quavemex.szrcsc;

import android.os.Environment;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.util.CMCPSystemDialog;
import com.quavemex.util.device.DeviceState;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * QXTApp in a fresh process on a host whose external storage is mounted, as on a device: Robolectric's
 * storage default is removed, and it keeps the app's static state from one test to the next.
 */
public class HostApp extends QXTApp {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ReflectionHelpers.setStaticField(CMCPSystemDialog.class, "cmcpSystemDialog", null);
		ReflectionHelpers.setStaticField(DeviceState.class, "instance", null);
		super.onCreate();
	}
}
