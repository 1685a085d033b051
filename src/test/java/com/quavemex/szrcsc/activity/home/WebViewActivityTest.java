package com.quavemex.szrcsc.activity.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.Await;
import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.setting.SettingActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Gives dailyUpdateCheck its own server root, separate from the portal resources.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	/**
	 * server.url() + "HrMarket_App/Home/WelcomeIndex", compared with getLastLoadedUrl.
	 */
	private String start;

	@Before
	public void serve() throws Exception {
		server = Page.serve();
		start = server.url() + "HrMarket_App/Home/WelcomeIndex";
	}

	@After
	public void stop() {
		server.stop();
	}

	private static WebViewActivity open() {
		return Robolectric.buildActivity(WebViewActivity.class).setup().get();
	}

	/** B1: the start page comes from the server setting; offline or a page error shows the placeholder, "刷新重试" reloads. */
	@Test
	public void startPageAndPlaceholder() {
		WebView web = open().findViewById(R.id.webview);
		// A fresh portal loads the start URL built from the server address.
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
		WebViewActivity a = open();
		web = a.findViewById(R.id.webview);
		View fresh = a.findViewById(R.id.fresh_rel);
		// Reports a failed load of the start URL to the client. The client answers by loading the
		// placeholder HTML and showing the refresh bar.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", start);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("示例门户"));
		assertEquals(View.VISIBLE, fresh.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// From here the portal starts with no active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		a = open();
		web = a.findViewById(R.id.webview);
		Button retry = a.findViewById(R.id.fresh_btn);
		// Offline, the start URL is never requested; only the placeholder is shown.
		assertNull(shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("示例门户"));
		assertEquals("刷新重试", retry.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.fresh_rel).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		retry.performClick();
		// Back online, retry loads the start URL and hides the refresh bar.
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, a.findViewById(R.id.fresh_rel).getVisibility());
	}

	/** B2: back goes back in the web history; at the start "再按一次退出", a second press exits. */
	@Test
	public void backKey() {
		WebViewActivity a = open();
		ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webview));
		web.pushEntryToHistory(start);
		// Two history entries let the first back press go back instead of warning.
		web.pushEntryToHistory(server.url() + "HrMarket_App/Job/List");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The press is consumed and no toast appears.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, web.getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());
		// goBack moved the shadow history to its first entry, so this press finds nothing to go
		// back to and only warns.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A second press right after the warning closes the portal.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	/** B3 (page call toMenu): the menu the page's getMenu returns plus "系统设置"; an item loads server + menuSrc. */
	@Test
	public void leftMenu() throws Exception {
		WebViewActivity a = open();
		WebView web = a.findViewById(R.id.webview);
		ListView menu = a.findViewById(R.id.lv_menu);
		// toMenu asks the page for its menu and opens the drawer.
		assertTrue(Page.call(web, "toMenu", "{}", "m1"));
		View root = a.getWindow().getDecorView(); // the drawer slides in as the window is drawn
		for (int i = 0; i < 3; i++) {
			// Each of the three rounds advances the main looper 300 ms and then renders the
			// window, giving the slide time to finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		assertTrue(((DrawerLayout) menu.getParent()).isDrawerOpen(menu));
		// The request evaluates getMenu with an empty parameter. The test invokes the captured
		// callback next with the page's JSON.
		assertEquals("getMenu('[{\"parameter\":\"\"}]')", shadowOf(web).getLastEvaluatedJavascript());
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
				"{\"menuList\":[{\"menuName\":\"职位搜索\",\"menuSrc\":\"/HrMarket_App/PositionSearch/Search\"}]}");
		// One menuList entry plus the appended "系统设置" row.
		assertEquals(2, menu.getAdapter().getCount());
		assertEquals("系统设置", ((TextView) menu.getAdapter().getView(1, null, menu).findViewById(R.id.menu_text)).getText().toString());
		menu.performItemClick(null, 0, 0);
		// Position 0 loads server.url() joined to menuSrc without its leading slash doubling up.
		assertEquals(server.url() + "HrMarket_App/PositionSearch/Search", shadowOf(web).getLastLoadedUrl());
		menu.performItemClick(null, 1, 0);
		// The appended last row starts SettingActivity instead of loading a page.
		assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** B6: a native call into the page (handleNative) and the page's function:// callback (handleDo) building the menu. */
	@Test
	public void nativeCallAndCallback() throws Exception {
		WebViewActivity a = open();
		WebView web = a.findViewById(R.id.webview);
		final String[] got = new String[1];
		// The handler gets the decoded callback message, reads its parameter and builds the drawer
		// from it, as a real menu request would.
		a.handleNative("getMenu", "m", msg -> {
			got[0] = msg.getData().getString("parameter");
			a.initLeftMenu(got[0]);
			return false;
		});
		// The first callback registered in this activity is named 1, and the page's reply must
		// name it.
		assertEquals("javascript:getMenu('[{\"parameter\":\"m\",\"callback\":\"1\"}]')", shadowOf(web).getLastLoadedUrl());
		String menu = "{\"menuList\":[{\"menuName\":\"简历\",\"menuSrc\":\"/HrMarket_App/Resume\"}]}";
		// The menu JSON is quoted into a string, so parameter carries the raw JSON text that
		// initLeftMenu parses.
		String reply = "{\"callback\":\"1\",\"parameter\":" + org.json.JSONObject.quote(menu) + "}";
		web.loadUrl(start);
		assertTrue(Page.navigate(web, "function://" + URLEncoder.encode(reply, "UTF-8")));
		assertEquals(menu, got[0]);
		// One menu entry plus the settings row.
		assertEquals(2, ((ListView) a.findViewById(R.id.lv_menu)).getAdapter().getCount());
		// a callback name no native call registered; a link whose % starts no escape loads as it is
		assertTrue(Page.navigate(web, "function://" + URLEncoder.encode("{\"callback\":\"9\"}", "UTF-8")));
		Page.navigate(web, start + "?q=100%");
		assertEquals(start + "?q=100%", shadowOf(web).getLastLoadedUrl());
	}

	/** B4: the start checks for an update when verTime isn't today (the prompt stores today); not again that day. */
	@Test
	public void dailyUpdateCheck() throws Exception {
		// The Page.serve server is replaced by one whose only file is ver.txt holding 2.
		server.stop();
		File root = tmp.newFolder();
		new File(root, "Areas/HrMarket_App").mkdirs();
		Files.write(new File(root, "Areas/HrMarket_App/ver.txt").toPath(), "2".getBytes());
		server = Host.serve(root);
		Context app = RuntimeEnvironment.getApplication();
		String today = DateUtils.formatNow("yyyy-MM-dd");
		// An old date makes the first open run the check.
		PreferenceHelper.putString(app, "verTime", "2000-01-01");
		open();
		// The check finishes asynchronously; it is done once verTime reads today.
		awaitVerTime(today);
		// A second open on the same day finds verTime equal to today and sends no request.
		open();
		// An empty verTime is also not today, so this open checks again.
		PreferenceHelper.putString(app, "verTime", "");
		open();
		awaitVerTime(today);
		// Exactly two ver.txt requests, from the first and third opens.
		assertEquals(2, server.requests.stream().filter(r -> r.equals("GET /Areas/HrMarket_App/ver.txt")).count());
	}

	/**
	 * Polls verTime until it equals value, and fails through Await if it never does.
	 */
	private static void awaitVerTime(String value) throws InterruptedException {
		Await.until(() -> value.equals(PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "verTime")));
	}
}
