/*
 * Posts a status bar notification with sound, vibration and auto-cancel that opens the given
 * intent when tapped. The intent carries the time, an optional temp id and a fixed id as extras.
 */
package com.quavemex.util.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {

	public static void showNotification(Context mContext, String tickerText, String title,
			String data, Intent intent, String time, Long tempId) {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.icon = 2130837683;// 图标
		notification.tickerText = tickerText;// 状态栏上的提示文字
		notification.defaults |= Notification.DEFAULT_SOUND;// 添加默认声音
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 添加默认震动
		// Pattern in ms: wait 1000, vibrate 1000, pause 1000, vibrate 1000.
		notification.vibrate = new long[] { 1000, 1000, 1000, 1000 };
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除通知
		intent.putExtra("getTime", time);
		// tempid is added only when given and not -1.
		if (tempId != null && tempId != -1) {
			intent.putExtra("tempid", tempId);
		}
		// The extra "id" is always 33, the same number used as request code and notification id.
		intent.putExtra("id", Long.valueOf("33"));
		// FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives one
		// still pending this call's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 33, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		System.out.println("addNotificaction---title" + title);
		System.out.println("addNotificaction---data=" + data);
		notification.setLatestEventInfo(mContext, title, data, contentIntent);
		// The fixed id 33 makes each new notification replace the one still shown.
		notificationManager.notify(33, notification);// 设定状态栏上显示的ID

	}
}
