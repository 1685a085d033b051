/*
 * Covers interview reminders from storage to notification. Alarm_Manager.addAlarm keeps reminders
 * as a JSON object in the "alarm" preference, keyed by request code. It drops entries whose time
 * has passed and arms one alarm aimed at AlarmReceiver. Firing that alarm's PendingIntent by hand
 * stands for the alarm going off: the receiver posts the notification and the alarm is disarmed. A
 * boot broadcast re-arms what is stored. JUnit builds a new instance for each test, so every test
 * gets its own `now`.
 */
package com.quavemex.szrcsc.activity.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.notify.NotificationHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	/**
	 * `hour` is in milliseconds; `now` is read once, so each time the tests compute is an exact
	 * offset from it.
	 */
	final long hour = 3600000, now = System.currentTimeMillis();

	/**
	 * Checks that exactly one alarm is armed, at that time, for AlarmReceiver, carrying the code
	 * and the position under the extra key spelled "postionName".
	 */
	void assertArmed(long time, int requestCode, String position) {
		List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
		assertEquals(1, armed.size());
		assertEquals(time, armed.get(0).getTriggerAtMs());
		Intent intent = shadowOf(armed.get(0).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals(requestCode, intent.getIntExtra("requestCode", 0));
		assertEquals(position, intent.getStringExtra("postionName"));
	}

	/** G1: addAlarm stores the reminder under its request code and arms it. */
	@Test
	public void addAlarmStoresAndArms() throws Exception {
		Alarm_Manager.getInstance().addAlarm(app, now + hour, "Java工程师", "", 5);
		JSONObject stored = new JSONObject(PreferenceHelper.getString(app, "alarm")).getJSONObject("5");
		assertEquals(now + hour, stored.getLong("triggerTime"));
		assertEquals("Java工程师", stored.getString("positionName"));
		assertArmed(now + hour, 5, "Java工程师");
	}

	/** G1: past reminders and the earlier one of the same code are dropped; a time already past is not taken. */
	@Test
	public void addAlarmPrunesPastAndDuplicates() throws Exception {
		// Seeds two reminders: code 1 an hour in the past, and code 2 two hours ahead.
		PreferenceHelper.putString(app, "alarm", "{\"1\":{\"requestCode\":1,\"positionName\":\"A\",\"triggerTime\":" + (now - hour)
				+ "},\"2\":{\"requestCode\":2,\"positionName\":\"B\",\"triggerTime\":" + (now + 2 * hour) + "}}");
		// Adding code 2 again with a later time replaces the stored entry, and code 1 is pruned
		// because its time has passed.
		Alarm_Manager.getInstance().addAlarm(app, now + 3 * hour, "B", "", 2);
		// One second in the past is already too late, so code 3 is neither stored nor armed,
		// leaving a single entry.
		Alarm_Manager.getInstance().addAlarm(app, now - 1000, "C", "", 3);
		JSONObject stored = new JSONObject(PreferenceHelper.getString(app, "alarm"));
		assertEquals(1, stored.length());
		assertEquals(now + 3 * hour, stored.getJSONObject("2").getLong("triggerTime"));
		assertArmed(now + 3 * hour, 2, "B");
	}

	/** G2, G4: the alarm's broadcast shows the reminder and disarms it; the notification opens the portal, with the extras of the latest one shown. */
	@Test
	public void alarmShowsReminderThatOpensPortal() throws Exception {
		Alarm_Manager.getInstance().addAlarm(app, now + hour, "Java工程师", "", 5);
		// The shadow never fires alarms on its own, so the stored PendingIntent is sent directly
		// and the main looper is run so the receiver handles it.
		alarms.getScheduledAlarms().get(0).operation.send();
		ShadowLooper.idleMainLooper();
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("面试通知提醒", shown.get(0).tickerText);
		assertEquals("Java工程师", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		// Handling the reminder leaves no alarm scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		shown.get(0).contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		NotificationHelper.showNotification(app, "提醒", "A", "", new Intent(app, WebViewActivity.class), "2030-01-01 09:00:00", 33L);
		// Both notifications use id 33, so the second replaces the first. Opening id 33 must
		// deliver the second one's time in the "getTime" extra, not the first's.
		NotificationHelper.showNotification(app, "提醒", "B", "", new Intent(app, WebViewActivity.class), "2030-01-02 10:00:00", 33L);
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(33).contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals("2030-01-02 10:00:00", shadowOf(app).getNextStartedActivity().getStringExtra("getTime"));
	}

	/** G3: after boot, the broadcast without extras re-arms the stored reminders. */
	@Test
	public void bootRearmsReminders() {
		// A single stored reminder for code 7, one hour ahead; the boot broadcast carries no
		// extras, so arming it again can only come from storage.
		PreferenceHelper.putString(app, "alarm", "{\"7\":{\"requestCode\":7,\"positionName\":\"D\",\"triggerTime\":" + (now + hour) + "}}");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertArmed(now + hour, 7, "D");
	}
}
