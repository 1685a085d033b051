/*
 * Robolectric tests of the push side. With notifications on, the portal sends the JPush
 * registration id to the server. The notification receiver starts the portal only for an opened
 * notification, at the page named in its extra. ReceiveMsgService hands its msgid to MsgIdTask and
 * stops itself. Only the first test runs a server, and it is stopped in finally even when an
 * assertion fails.
 */
package com.quavemex.szrcsc.activity.jpush;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.Await;
import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The application of the running test; preferences, broadcasts and started activities all go
	 * through it.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** F1: with notifications on, the portal sends the push registration id to the server. */
	@Test
	public void registrationIdSentToServer() throws Exception {
		final StubServer server = Host.serve(folder.getRoot());
		try {
			// Notifications on, and verTime set to today so the daily update check stays out of
			// the way.
			PreferenceHelper.putBoolean(app, "notificaction", true);
			PreferenceHelper.putString(app, "verTime", DateUtils.formatNow("yyyy-MM-dd"));
			Robolectric.buildActivity(WebViewActivity.class).setup();
			Await.until(() -> !server.jpushIds.isEmpty());
			// Sending is asynchronous. The first id the server recorded must be the one the
			// library reports.
			assertEquals(JPushInterface.getRegistrationID(app), server.jpushIds.get(0));
		} finally {
			server.stop();
		}
	}

	/** F2: an opened notification opens the portal at the page its extra names; a received one opens nothing. */
	@Test
	public void openedNotificationOpensPortalPage() {
		// The shadow WebView records loadUrl without fetching, so this address only has to
		// round-trip as text.
		String page = "http://127.0.0.1:9/HrMarket_App/Job/Detail?id=7";
		// The category names this app's package. EXTRA_EXTRA is JSON whose Extra field is itself a
		// JSON string holding content = page, hence the double escaping.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"Extra\":\"{\\\"content\\\":\\\"" + page + "\\\"}\"}");
		app.sendBroadcast(push);
		// Delivers the broadcast to its receivers before checking.
		ShadowLooper.idleMainLooper();
		// A notification that was only received starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The same intent, now sent as opened.
		app.sendBroadcast(push.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED));
		ShadowLooper.idleMainLooper();
		Intent portal = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
		Robolectric.buildActivity(WebViewActivity.class, portal).setup();
		// webView is a static field of WebViewActivity, so the loaded page is read from the class
		// rather than from an instance.
		assertEquals(page, shadowOf(WebViewActivity.webView).getLastLoadedUrl());
	}

	/** F3: ReceiveMsgService runs MsgIdTask, which logs the message id and stops the service. */
	@Test
	public void receiveMsgServiceRunsMsgIdTask() throws Exception {
		// startCommand hands msgid m42 to the service. The task runs asynchronously and then stops
		// the service.
		final ServiceController<ReceiveMsgService> service = Robolectric.buildService(ReceiveMsgService.class,
				new Intent(app, ReceiveMsgService.class).putExtra("msgid", "m42")).create().startCommand(0, 1);
		Await.until(() -> shadowOf(service.get()).isStoppedBySelf());
		// The log line shows MsgIdTask received the id from the intent.
		assertEquals("msgid = m42", ShadowLog.getLogsForTag("msgid").get(0).msg);
	}
}
