/*
 * Robolectric tests of SettingActivity's rows: version (row 0), cache size and clearing (row 1),
 * help and FAQ pages (rows 2 and 3), the push toggle and back. openSettings writes ver.txt into
 * the server root and reaches Settings the way a user does, through the portal's toSet bridge
 * call. row and click address rows by child position. serve() starts a server on the test's
 * temporary folder, and stop() shuts it down after each test.
 */
package com.quavemex.szrcsc.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.Await;
import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.DateUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	StubServer server;

	/** Puts ver.txt (null: none) on the server and opens Settings as a user does: the portal's toSet page call. */
	public static SettingActivity openSettings(File root, String ver) throws Exception {
		File dir = new File(root, "Areas/HrMarket_App");
		dir.mkdirs();
		// A null ver writes no ver.txt, so the version request fails; failedVersionCheck relies on
		// this.
		if (ver != null) {
			Files.write(new File(dir, "ver.txt").toPath(), ver.getBytes(StandardCharsets.UTF_8));
		}
		// the portal's daily check has run today
		PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "verTime", DateUtils.formatNow("yyyy-MM-dd"));
		WebViewActivity portal = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// The static field holds the WebView of the portal just built.
		WebView web = WebViewActivity.webView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "Queue://"
				+ URLEncoder.encode("[{\"handlerName\":\"toSet\",\"data\":{},\"callbackId\":\"1\"}]", "UTF-8"));
		Intent intent = shadowOf(portal).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	static String row(SettingActivity activity, int position) {
		// getChildAt counts laid-out children, so a position names a row only while that row is on
		// screen.
		return ((TextView) activity.listView.getChildAt(position).findViewById(R.id.value_txt)).getText().toString();
	}

	static void click(SettingActivity activity, int position) {
		// The row's view is passed along, with its position used for both the position and the id.
		activity.listView.performItemClick(activity.listView.getChildAt(position), position, position);
	}

	/**
	 * Returns the root so openSettings can write ver.txt into the directory the server reads.
	 */
	File serve() throws Exception {
		server = Host.serve(folder.getRoot());
		return folder.getRoot();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** D1: a server version not newer says "已是最新版本" on the row and, when asked, in a toast; offline it says so. */
	@Test
	public void versionRow() throws Exception {
		final SettingActivity activity = openSettings(serve(), "1");
		// Server version 1 is not newer than the app; the row changes once the asynchronous check
		// returns.
		Await.until(() -> "已是最新版本".equals(row(activity, 0)));
		click(activity, 0);
		// Clicking the row checks again and answers with a toast.
		Await.until(() -> "当前程序为最新版本".equals(ShadowToast.getTextOfLatestToast()));

		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		for (int type = 0; type < 2; type++) {
			// Marks the first two network types (mobile and Wi-Fi in ConnectivityManager's
			// numbering) as disconnected.
			cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		click(activity, 0);
		// Offline, the answer is immediate, so no waiting is needed.
		assertEquals("当前没有网络", ShadowToast.getTextOfLatestToast());
	}

	/** D1: a failed version check is told as an error, and the row keeps the version name. */
	@Test
	public void failedVersionCheck() throws Exception {
		final SettingActivity activity = openSettings(serve(), null);
		Await.until(() -> ShadowToast.shownToastCount() > 0);
		// The sleep and the idle give a second toast time to appear; exactly one must have been
		// shown.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("异常L:"));
		assertEquals(1, ShadowToast.shownToastCount());
		// The row keeps the installed version name.
		assertEquals("1.0", row(activity, 0));
	}

	/** D2: the cache row reports the cache size and clearing empties it. */
	@Test
	public void clearCache() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
		RandomAccessFile f = new RandomAccessFile(cached, "rw");
		// 2 * 1024 * 1024 bytes, shown on the row as "2 M".
		f.setLength(2 * 1024 * 1024);
		f.close();
		cached.setLastModified(System.currentTimeMillis() - 60000);
		final SettingActivity activity = openSettings(serve(), "1");
		assertEquals("2 M", row(activity, 1));
		click(activity, 1);
		Await.until(() -> "0 M".equals(row(activity, 1)));
		// Clearing deletes the file itself, not just the reported size.
		assertFalse(cached.exists());
		// Clearing also clears the portal WebView's cache.
		assertTrue(shadowOf(WebViewActivity.webView).wasClearCacheCalled());
	}

	/** D2: Settings first on screen (a restarted process, no portal page yet): clearing still empties the cache. */
	@Test
	public void clearCacheWithoutPortal() throws Exception {
		serve();
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
		RandomAccessFile f = new RandomAccessFile(cached, "rw");
		f.setLength(2 * 1024 * 1024);
		f.close();
		cached.setLastModified(System.currentTimeMillis() - 60000);
		// Built with no intent and no portal activity in this test, as after a process restart.
		final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("2 M", row(activity, 1));
		click(activity, 1);
		Await.until(() -> "0 M".equals(row(activity, 1)));
	}

	/** D3, D4: help and FAQ open their asset pages in WebView_Set under their titles. */
	@Test
	public void helpAndFaqPages() throws Exception {
		SettingActivity activity = openSettings(serve(), "1");
		// Title and asset file for rows 2 and 3, in that order.
		String[][] pages = { { "新手帮助", "help.html" }, { "常见问题", "quesion.html" } };
		for (int i = 0; i < 2; i++) {
			click(activity, 2 + i);
			// Each click's intent is used to build WebView_Set.
			WebView_Set page = Robolectric.buildActivity(WebView_Set.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.set_title_tv)).getText().toString());
			assertEquals("file:///android_asset/" + pages[i][1], shadowOf(page.webView).getLastLoadedUrl());
			// The asset must exist too; open throws if it is absent.
			page.getAssets().open(pages[i][1]).close();
		}
	}

	/** D5: the toggle stores pref notificaction, resumes or stops push and shows its state. */
	@Test
	public void notificationToggle() throws Exception {
		SettingActivity activity = openSettings(serve(), "1");
		// Push starts stopped, since notificaction is not set in this test, and the switch shows
		// switch_off.
		assertTrue(JPushInterface.isPushStopped(activity));
		assertEquals(R.drawable.switch_off, shadowOf(activity.notificationToggle.getBackground()).getCreatedFromResId());
		// The first click stores true, resumes push and shows switch_on.
		activity.notificationToggle.performClick();
		assertTrue(PreferenceHelper.getBoolean(activity, "notificaction"));
		assertFalse(JPushInterface.isPushStopped(activity));
		assertEquals(R.drawable.switch_on, shadowOf(activity.notificationToggle.getBackground()).getCreatedFromResId());
		// A second click stores false, stops push again and shows switch_off.
		activity.notificationToggle.performClick();
		assertFalse(PreferenceHelper.getBoolean(activity, "notificaction"));
		assertTrue(JPushInterface.isPushStopped(activity));
		assertEquals(R.drawable.switch_off, shadowOf(activity.notificationToggle.getBackground()).getCreatedFromResId());
	}

	/** D6: back closes Settings. */
	@Test
	public void back() throws Exception {
		SettingActivity activity = openSettings(serve(), "1");
		// The back button finishes Settings.
		activity.findViewById(R.id.btn_backtohome).performClick();
		assertTrue(activity.isFinishing());
	}
}
