/*
 * Opens WebViewActivity against the portal stub server for each test, then feeds named page calls
 * into the WebView through Page.call, each with JSON arguments and a callback id. Results are read
 * back from what the shadows record: started intents, toasts, alarms, notifications, dialogs and
 * rows inserted into the Contacts provider below. The answer evaluated back into the page is read
 * through Page.answer. open and stop bracket every test, so each starts with a fresh server,
 * activity and WebView. Installing a package through the shadow package manager switches a call
 * between its "not installed" and "hand over" paths.
 */
package com.quavemex.szrcsc.activity.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.setting.SettingActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.Tool;
import com.quavemex.util.storage.StorageHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B5: each page call of the portal, driven as the WebView hands it over, and what it ends in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	private StubServer server;
	private Context app;
	private WebViewActivity a;
	private WebView web;

	@Before
	public void open() throws Exception {
		server = Page.serve();
		app = RuntimeEnvironment.getApplication();
		a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		web = a.findViewById(R.id.webview);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Checks the answer for callback id `id`: its response state and data, as Page reads them back
	 * from the WebView.
	 */
	private void assertAnswer(String id, String state, String data) throws Exception {
		Page.assertAnswer(web, id, state, data);
	}

	private Intent started() {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Registers a bare package with the shadow package manager, so lookups of that package name
	 * succeed from then on.
	 */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void takephotoAnswersFileUrl() throws Exception {
		Page.call(web, "takephoto", "{}", "p1");
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns no data intent, so the answer can only be the output URI the app put
		// into the capture intent itself.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertAnswer("p1", "Success", camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
	}

	@Test
	public void gpsAnswersLocation() throws Exception {
		// The location service is started first so it listens when the fix is simulated; idling
		// the main looper delivers the fix before "gps" is called.
		Robolectric.buildService(LocationBaidu.class).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.05);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		Page.call(web, "gps", "{}", "g1");
		JSONObject where = new JSONObject(Page.answer(web).getString("responseData"));
		assertEquals(22.54, where.getDouble("latitude"), 1e-9);
		assertEquals(114.05, where.getDouble("longitude"), 1e-9);
	}

	/** callPhone, sendMsg; a missing number answers Failed with a message. */
	@Test
	public void callPhoneAndSendMsg() throws Exception {
		Page.call(web, "callPhone", "{\"phoneNumber\":\"10086\"}", "c1");
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertAnswer("c1", "Success", "");
		// Without a phone number the call answers Failed with a message and starts nothing.
		Page.call(web, "callPhone", "{}", "c2");
		assertAnswer("c2", "Failed", "号码为空！~");
		assertNull(started());
		Page.call(web, "sendMsg", "{\"phoneNumber\":\"10086\"}", "s1");
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		assertAnswer("s1", "Success", "");
	}

	/** shareTo and M6 WeChatShare.shareWebpage: "未安装微信" without WeChat, else the page is handed to it; Tool.toShareTo hands over its page too. */
	@Test
	public void shareToWeChat() throws Exception {
		String share = "{\"title\":\"会计\",\"content\":\"月薪一万\",\"webUrl\":\"http://jobs.example/1\"}";
		// Before the share target package is installed, the call only toasts and starts nothing.
		Page.call(web, "shareTo", share, "w1");
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		install("com.tencent.mm");
		Page.call(web, "shareTo", share, "w2");
		Intent sent = started();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("会计", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://jobs.example/1", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("月薪一万", sent.getStringExtra("description"));
		assertTrue(sent.getByteArrayExtra("thumbData").length > 0);
		// Sharing through the Tool helper directly also reaches the same package.
		Tool.toShareTo(a, "w3", share);
		assertEquals("com.tencent.mm", started().getPackage());
	}

	/** notification: a valid time arms an alarm at that time whose receiver toasts; a bad time answers Failed. */
	@Test
	public void notificationAlarmToast() throws Exception {
		// Current time is truncated to whole seconds, then two days are added. The "MM-dd-yyyy
		// HH:mm:ss" text keeps only seconds, so the parsed trigger time can equal `at` exactly.
		// For example, 1000123456 ms becomes 1000123000 before the 172800000 ms are added.
		long at = (System.currentTimeMillis() / 1000 + 2 * 24 * 3600) * 1000;
		Page.call(web, "notification", "{\"time\":\"" + new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(at) + "\"}", "n1");
		assertAnswer("n1", "Success", "");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		// This AlarmReceiver is the one in this test's own package, not the reminder receiver
		// checked in alarmArmsReminder.
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("闹钟响了, 可以做点事情了~~", ShadowToast.getTextOfLatestToast());
		// A time that does not parse answers Failed.
		Page.call(web, "notification", "{\"time\":\"明天\"}", "n2");
		assertEquals("Failed", Page.answer(web).getString("responseState"));
	}

	/** The host's contacts provider, recording the rows the app adds. */
	public static class Contacts extends ContentProvider {
		final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A copy is kept, so later changes to the caller's ContentValues do not alter the
			// recorded row.
			rows.add(new ContentValues(values));
			// The id is the new row count, so the first insert gets id 1. That is why the phone
			// row's raw_contact_id is expected to be 1.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { "display_name" });
			for (ContentValues v : rows) {
				// Only a selection of exactly the form display_name = 'name' matches, against each
				// recorded row's data2. Any other selection yields an empty cursor.
				if (("display_name = '" + v.getAsString("data2") + "'").equals(selection)) {
					c.addRow(new Object[] { v.getAsString("data2") });
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** downLoad adds a contact with the number; once added, a second call only says so. */
	@Test
	public void downLoadAddsContact() throws Exception {
		Contacts contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Page.call(web, "downLoad", "{\"phonenumber\":\"13800000000\"}", "d1");
		// Four rows are inserted for one contact. Row 1 holds the name in data2, and row 2 holds
		// the phone number with the phone mimetype.
		assertEquals(4, contacts.rows.size());
		assertEquals("我是新加的", contacts.rows.get(1).getAsString("data2"));
		assertEquals("vnd.android.cursor.item/phone_v2", contacts.rows.get(2).getAsString("mimetype"));
		assertEquals("13800000000", contacts.rows.get(2).getAsString("data1"));
		assertEquals(Long.valueOf(1), contacts.rows.get(2).getAsLong("raw_contact_id"));
		// The second call finds the name through query, inserts nothing and shows a dialog.
		Page.call(web, "downLoad", "{\"phonenumber\":\"13800000000\"}", "d2");
		assertEquals(4, contacts.rows.size());
		assertEquals("该联系人已添加", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void navigationBaiduMapOrToast() throws Exception {
		// The destination holds a space and an ampersand. Reading it back with getQueryParameter
		// checks that it survives the URI's query encoding whole.
		String to = "{\"baidunavigation\":\"深圳市 人才市场&东门\"}";
		Page.call(web, "navigation", to, "v1");
		assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		install("com.baidu.BaiduMap");
		Page.call(web, "navigation", to, "v2");
		Intent map = started();
		assertEquals("com.baidu.BaiduMap", map.getPackage());
		assertEquals("深圳市 人才市场&东门", map.getData().getQueryParameter("destination"));
	}

	@Test
	public void onKeyBackFromPage() throws Exception {
		Page.call(web, "onKeyBack", "{}", "k1");
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}

	/** addNotificaction posts a notification that opens the portal, only with push notifications on. */
	@Test
	public void addNotificactionWhenOn() throws Exception {
		String note = "{\"displayTitle\":\"新职位\",\"title\":\"会计\",\"content\":\"月薪一万\"}";
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The push-notification preference is not set yet, so nothing is posted.
		Page.call(web, "addNotificaction", note, "a1");
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		PreferenceHelper.putBoolean(app, "notificaction", true);
		Page.call(web, "addNotificaction", note, "a2");
		// Id 33 is the same id NotificationHelper uses in AlarmTest.
		Notification n = shadowOf(nm).getNotification(33);
		assertEquals("新职位", n.tickerText.toString());
		assertEquals("会计", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(WebViewActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void toSetOpensSettings() throws Exception {
		Page.call(web, "toSet", "{}", "t1");
		assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
	}

	/** alarm: the interview reminder is armed at its time for the reminder receiver. */
	@Test
	public void alarmArmsReminder() throws Exception {
		long at = System.currentTimeMillis() + 3600000;
		// The trigger time goes in as epoch milliseconds; the position key keeps the spelling
		// "postionName".
		Page.call(web, "alarm", "{\"flag\":7,\"alarmTime\":" + at + ",\"postionName\":\"会计\"}", "r1");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(at, alarm.triggerAtTime);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// Fully qualified because the home package has a class of the same name.
		assertEquals(com.quavemex.szrcsc.activity.alarm.AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("会计", fired.getStringExtra("postionName"));
	}

	/** notificationPush turns push on as the settings toggle does. */
	@Test
	public void notificationPushTurnsPushOn() throws Exception {
		// Push starts out stopped; the call must both set the preference and resume push.
		assertTrue(JPushInterface.isPushStopped(app));
		Page.call(web, "notificationPush", "{}", "u1");
		assertAnswer("u1", "Success", "");
		assertTrue(PreferenceHelper.getBoolean(app, "notificaction"));
		assertFalse(JPushInterface.isPushStopped(app));
	}

	/** readWrite answers the app's storage folder when the card is readable and writable, else Failed. */
	@Test
	public void readWriteAnswersStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Page.call(web, "readWrite", "{}", "rw1");
		assertAnswer("rw1", "Success", StorageHelper.getBasePath());
		// With storage unmounted the same call answers Failed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Page.call(web, "readWrite", "{}", "rw2");
		assertEquals("Failed", Page.answer(web).getString("responseState"));
	}

	/** qrScan hands the scan to a scanner app; its result (2020: state, date, callbackId) answers the page; no scanner app: Failed. */
	@Test
	public void qrScanByScannerApp() throws Exception {
		Page.call(web, "qrScan", "{}", "q1");
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals("q1", scan.intent.getStringExtra("callbackId"));
		// The result comes back with the request code the class comment names, carrying the state,
		// the scanned text under "date" and the callback id.
		shadowOf(a).receiveResult(scan.intent, 2020, new Intent().putExtra("state", "Success")
				.putExtra("date", "HR-2026-001").putExtra("callbackId", "q1"));
		assertAnswer("q1", "Success", "HR-2026-001");
		// From here on startActivity throws when nothing resolves the intent, so the second scan
		// has no scanner app and answers Failed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Page.call(web, "qrScan", "{}", "q2");
		assertEquals("Failed", Page.answer(web).getString("responseState"));
	}

	/** A call from a page of another host does nothing. */
	@Test
	public void otherHostRefused() throws Exception {
		// The page now comes from another host.
		web.loadUrl("http://other.example/HrMarket_App/Home/WelcomeIndex");
		// Page.call still reports true, yet nothing starts and nothing is evaluated back into the
		// page.
		assertTrue(Page.call(web, "toSet", "{}", "x1"));
		Page.call(web, "callPhone", "{\"phoneNumber\":\"10086\"}", "x2");
		assertNull(started());
		assertNull(shadowOf(web).getLastEvaluatedJavascript());
	}
}
