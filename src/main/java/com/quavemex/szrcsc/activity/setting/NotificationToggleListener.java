/*
 * Applies the push notification switch whenever the user flips it: it saves the choice, changes
 * the toggle's background, and resumes or stops the push service.
 */
package com.quavemex.szrcsc.activity.setting;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

final class NotificationToggleListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	NotificationToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			// The key must match the one SettingActivity.onCreate reads, or the switch will not
			// restore its saved state on the next launch.
			PreferenceHelper.putBoolean(activity.activity, "notificaction", true);
			activity.notificationToggle
					.setBackgroundResource(2130837546);
			JPushInterface.resumePush(activity.getApplicationContext()); // 继续推送服务,或者停止推送服务
		} else {
			PreferenceHelper.putBoolean(activity.activity, "notificaction", false);
			activity.notificationToggle
					.setBackgroundResource(2130837533);
			JPushInterface.stopPush(activity.getApplicationContext()); // 继续推送服务,或者停止推送服务

		}
	}

	final SettingActivity activity;
}
