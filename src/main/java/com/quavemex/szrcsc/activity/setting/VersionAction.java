/*
 * Callback SettingActivity implements; its handler marks the app as up to date.
 */
package com.quavemex.szrcsc.activity.setting;

public abstract interface VersionAction {
	public abstract void onVersionChecked();
}
