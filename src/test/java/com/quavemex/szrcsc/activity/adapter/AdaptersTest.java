/*
 * Drives the two list adapters directly, with no screen around them. RecommendAdapter rows are
 * checked against a stub server holding one icon and one apk, through icon loading, a download
 * that ends at 100, a download that is missing on the server and an app marked unavailable.
 * LocalAppSelectAdapter rows are bound from the launcher entries this package itself declares, and
 * the check box follows the map passed in, even when a row is reused.
 */
package com.quavemex.szrcsc.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.table.ApplicationInfos;
import com.quavemex.util.storage.StorageHelper;
import com.quavemex.util.view.TextProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

import static com.quavemex.szrcsc.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Image bytes written to disk for the server to hand out as the first app's icon.
	 */
	static byte[] PNG = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

	/**
	 * Builds one recommended-app entry with fixed size 2.5 and 4 stars; the description is the
	 * name with a suffix.
	 */
	static ApplicationInfos app(String name, int id, String img, String apk, boolean available) {
		ApplicationInfos app = new ApplicationInfos();
		app.setApplicationName(name);
		app.setApplicationID(id);
		app.setAppDescribe(name + "说明");
		app.setAppSize(2.5);
		app.setAppStars(4);
		app.setImgUrl(img);
		app.setDownloadPath(apk);
		app.setIsAvailable(available);
		return app;
	}

	/** M5: recommended apps show name, size, stars and the server's icon; the row's button downloads the apk with progress. */
	@Test
	public void recommendListDownloadsWithProgress() throws Exception {
		// Downloads go under external storage, which Robolectric does not mount by default.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = tmp.getRoot();
		new File(root, "icons").mkdirs();
		Files.write(new File(root, "icons/jobs.png").toPath(), PNG);
		new File(root, "apps").mkdirs();
		// The apk is 50000 zero bytes; only its length is checked after the download.
		Files.write(new File(root, "apps/jobs.apk").toPath(), new byte[50000]);
		StubServer server = Host.serve(root);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Three rows: a complete entry; one whose apk path is never written, so the server has no
		// file for it; and one marked unavailable with null URLs.
		List<ApplicationInfos> apps = Arrays.asList(app("招聘", 7, server.url() + "icons/jobs.png", server.url() + "apps/jobs.apk", true),
				app("旧版", 8, null, server.url() + "apps/none.apk", true), app("停用", 9, null, null, false));
		RecommendAdapter adapter = new RecommendAdapter(activity, apps);
		FrameLayout parent = new FrameLayout(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals("招聘", ((TextView) row.findViewById(R.id.local_app_recomend_name)).getText().toString());
		// The size 2.5 is shown with two decimals and a trailing space, so the text is "大小:2.50M
		// ".
		assertEquals("大小:2.50M ", ((TextView) row.findViewById(R.id.local_app_recomend_size)).getText().toString());
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.local_app_recomend_score)).getRating(), 0f);
		ImageView icon = (ImageView) row.findViewById(R.id.local_app_recomend_icon);
		Drawable placeholder = icon.getDrawable();
		assertEquals(R.drawable.ic_launcher, shadowOf(placeholder).getCreatedFromResId());
		// The row first shows the launcher icon as a placeholder and swaps in the downloaded image
		// later, so the wait is for the drawable object to change.
		until(() -> icon.getDrawable() != placeholder);
		assertTrue(server.requests.contains("GET /icons/jobs.png"));

		TextProgressBar bar = (TextProgressBar) row.findViewById(R.id.local_app_recomend_pro);
		bar.performClick();
		// The second click lands while the first download runs; the request count of exactly 1
		// checked below shows that it starts no second download.
		bar.performClick();
		until(() -> bar.getProgress() == 100);
		// The file is named from the app's name and id, here the name followed by "_7.apk".
		assertEquals(50000, new File(StorageHelper.getDownloadsDir(), "招聘_7.apk").length());
		assertEquals(1, Collections.frequency(server.requests, "GET /apps/jobs.apk"));

		TextProgressBar missing = (TextProgressBar) adapter.getView(1, null, parent).findViewById(R.id.local_app_recomend_pro);
		// The progress is set to 30 first, so reaching 0 shows that the failed download reset it.
		missing.setProgress(30);
		missing.performClick();
		until(() -> missing.getProgress() == 0);
		assertFalse(adapter.downloading);
		assertFalse(new File(StorageHelper.getDownloadsDir(), "旧版_8.apk").exists());

		// The unavailable row downloads nothing and only toasts.
		adapter.getView(2, null, parent).findViewById(R.id.local_app_recomend_pro).performClick();
		assertEquals("网络不稳定，请稍后重试", ShadowToast.getTextOfLatestToast());
		server.stop();
	}

	/** M5: local apps show icon, label, package and their check state. */
	@Test
	public void localAppsShowCheckState() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Only activities of this package with the launcher category are asked for, so the list
		// holds just the app's own entry.
		List<ResolveInfo> launchers = activity.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName()), 0);
		HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
		checked.put(0, true);
		LocalAppSelectAdapter adapter = new LocalAppSelectAdapter(activity, launchers, checked);
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals("人才招聘", ((TextView) row.findViewById(R.id.local_app_label)).getText().toString());
		assertEquals("com.quavemex.szrcsc", ((TextView) row.findViewById(R.id.local_app_package)).getText().toString());
		assertTrue(((CheckBox) row.findViewById(R.id.local_app_status)).isChecked());
		// The adapter reads the map again on each bind. Rebinding the same row as convertView,
		// with a null parent, shows the box now unchecked.
		checked.put(0, false);
		assertFalse(((CheckBox) adapter.getView(0, row, null).findViewById(R.id.local_app_status)).isChecked());
	}
}
