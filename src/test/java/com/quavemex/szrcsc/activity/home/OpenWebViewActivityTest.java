/*
 * Robolectric tests of OpenWebViewActivity, the second window the portal opens through its
 * ShowWebWindow bridge call. A stub server runs for each test. showWebWindow drives a real portal
 * WebViewActivity to produce the launch intent, so both tests cover the hand-off between the two
 * activities as well as the window itself. Page builds the bridge messages the page would send and
 * reads back the answers the activity evaluates in the page.
 */
package com.quavemex.szrcsc.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.setting.WebView_Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the second web window, opened by the portal's ShowWebWindow. */
@RunWith(RobolectricTestRunner.class)
public class OpenWebViewActivityTest {
	/**
	 * Each expected absolute URL starts with url(). A page's relative path such as
	 * /HrMarket_App/Help is expected back as server.url() + "HrMarket_App/Help", so url() supplies
	 * the joining slash.
	 */
	private StubServer server;

	@Before
	public void serve() throws Exception {
		// Page.serve also stores today as verTime, so the portal built in showWebWindow counts its
		// daily update check as done and no update prompt gets in the way.
		server = Page.serve();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The portal's ShowWebWindow starts it with server + url. */
	private Intent showWebWindow() throws Exception {
		// setup() runs the whole create-to-resume lifecycle, so the portal's WebView and its
		// client exist before the bridge message is delivered.
		WebViewActivity portal = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		Page.call((WebView) portal.findViewById(R.id.webview), "ShowWebWindow", "{\"url\":\"/HrMarket_App/Job/Detail?id=9\"}", "w1");
		// getNextStartedActivity pops the intent the call launched. From the portal, ShowWebWindow
		// targets OpenWebViewActivity; from the second window (see bridge) it targets WebView_Set
		// instead.
		Intent intent = shadowOf(portal).getNextStartedActivity();
		assertEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** It loads the url extra; offline it shows the placeholder, and "刷新重试" loads the url. */
	@Test
	public void loadsUrlOrPlaceholder() throws Exception {
		// The relative url from the message, resolved against the server, for example server.url()
		// + "HrMarket_App/Job/Detail?id=9".
		String url = server.url() + "HrMarket_App/Job/Detail?id=9";
		Intent intent = showWebWindow();
		OpenWebViewActivity w = Robolectric.buildActivity(OpenWebViewActivity.class, intent).setup().get();
		// Online, the url extra is loaded directly with loadUrl.
		assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the next activity built counts as offline; the saved info is put
		// back before the retry.
		shadowOf(cm).setActiveNetworkInfo(null);
		w = Robolectric.buildActivity(OpenWebViewActivity.class, intent).setup().get();
		Button retry = w.findViewById(R.id.webview_fresh_btn);
		// Offline, nothing is loaded by URL. The placeholder arrives through loadDataWithBaseURL,
		// and its HTML is checked for a marker text.
		assertNull(shadowOf(w.webView).getLastLoadedUrl());
		assertTrue(shadowOf(w.webView).getLastLoadDataWithBaseURL().data.contains("示例信息平台"));
		assertEquals(View.VISIBLE, w.findViewById(R.id.relativelayout_fresh).getVisibility());
		assertEquals("刷新重试", retry.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network restored, the retry button loads the same url the intent carried.
		retry.performClick();
		assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());
	}

	/** Its page calls: ShowWebWindow opens WebView_Set at server + url, callPhone dials and answers, CloseWebWindow closes; links load. */
	@Test
	public void bridge() throws Exception {
		// The window is built from the portal's own intent, so its url extra matches real use.
		OpenWebViewActivity w = Robolectric.buildActivity(OpenWebViewActivity.class, showWebWindow()).setup().get();
		Page.call(w.webView, "ShowWebWindow", "{\"url\":\"/HrMarket_App/Help\"}", "s1");
		Intent set = shadowOf(w).getNextStartedActivity();
		assertEquals(WebView_Set.class.getName(), set.getComponent().getClassName());
		// The extra holds the already resolved absolute URL, not the page's relative path.
		assertEquals(server.url() + "HrMarket_App/Help", set.getStringExtra("url"));

		Page.call(w.webView, "callPhone", "{\"phoneNumber\":\"10086\"}", "c1");
		// The dial intent's data is tel: followed by the number from the message data.
		assertEquals("tel:10086", shadowOf(w).getNextStartedActivity().getDataString());
		// The page also gets an answer under callback id c1: state Success with empty data.
		Page.assertAnswer(w.webView, "c1", "Success", "");
		// A message without phoneNumber is answered Failed with the text "号码为空！~".
		Page.call(w.webView, "callPhone", "{}", "c2");
		Page.assertAnswer(w.webView, "c2", "Failed", "号码为空！~");

		// a function:// callback the window never registered; a link whose % starts no escape loads as it is
		assertTrue(Page.navigate(w.webView, "function://" + URLEncoder.encode("{\"callback\":\"f1\"}", "UTF-8")));
		// The link ends in a bare %, and the assertion below requires the exact string back from
		// getLastLoadedUrl.
		String link = server.url() + "HrMarket_App/Job/List?q=100%";
		Page.navigate(w.webView, link);
		assertEquals(link, shadowOf(w.webView).getLastLoadedUrl());

		Page.call(w.webView, "CloseWebWindow", "{}", "x1");
		// isFinishing reflects the finish() call without the lifecycle having to advance.
		assertTrue(w.isFinishing());
	}
}
