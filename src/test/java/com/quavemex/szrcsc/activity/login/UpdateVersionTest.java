/*
 * Robolectric tests of the update download. A stub server offers version 2 in ver.txt and
 * SZRC.zip; the user accepts the prompt, and the app downloads into SZRC.apk under its files
 * directory. It then compares the archive's signature with its own, and either starts the package
 * installer or shows "安装包校验失败". offerUpdate builds the server and package-manager state both tests
 * share. acceptPrompt presses OK on the "系统更新" dialog and returns the dialog shown next, which
 * holds the progress bar.
 */
package com.quavemex.szrcsc.activity.login;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.Await;
import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.activity.setting.SettingActivity;
import com.quavemex.szrcsc.activity.setting.SettingActivityTest;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.CMCPSystemDialog;
import com.quavemex.util.DateUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	StubServer server;
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The download target; the installer intent must point at this file.
	 */
	final File apk = new File(app.getFilesDir(), "SZRC.apk");
	/**
	 * Served as SZRC.zip; the downloaded file must match it byte for byte.
	 */
	final byte[] zip = new byte[50000];

	/** The server offers version 2 and SZRC.zip; the app is signed with A, the host reads the archive as signed with signer. */
	File offerUpdate(String signer) throws Exception {
		File dir = folder.newFolder("Areas", "HrMarket_App");
		Files.write(new File(dir, "ver.txt").toPath(), "2".getBytes());
		// Seed 5 makes the payload the same on every run.
		new Random(5).nextBytes(zip);
		Files.write(new File(dir, "SZRC.zip").toPath(), zip);
		// The installed app's signature.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a") };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { new Signature(signer) };
		// The archive info the package manager reports for SZRC.apk carries signer. 0a matches the
		// app; 0b does not.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		server = Host.serve(folder.getRoot());
		return folder.getRoot();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The prompt for a newer version; its OK starts the download. */
	static CMCPSystemDialog acceptPrompt() throws Exception {
		// The prompt appears only after the asynchronous version check.
		Await.until(() -> ShadowDialog.getLatestDialog() != null);
		CMCPSystemDialog prompt = (CMCPSystemDialog) ShadowDialog.getLatestDialog();
		assertEquals("系统更新", ((TextView) prompt.findViewById(R.id.app_update_title_tv)).getText().toString());
		prompt.findViewById(R.id.right_Bt).performClick();
		// After OK, the latest dialog is the one showing download progress.
		return (CMCPSystemDialog) ShadowDialog.getLatestDialog();
	}

	/** E1 from the portal's daily check: the prompt, SZRC.zip downloaded with progress into the app's files, the installer; the check's worker thread ends. */
	@Test
	public void dailyCheckDownloadsAndInstalls() throws Exception {
		offerUpdate("0a");
		// An old verTime makes the portal's start run the daily check.
		PreferenceHelper.putString(app, "verTime", "2000-01-01");
		final WebViewActivity portal = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		CMCPSystemDialog progress = acceptPrompt();
		// Accepting the prompt stored today as verTime.
		assertEquals(DateUtils.formatNow("yyyy-MM-dd"), PreferenceHelper.getString(app, "verTime"));
		// The installer is started only after the background download completes.
		Await.until(() -> shadowOf(portal).peekNextStartedActivity() != null);
		Intent installer = shadowOf(portal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals(View.VISIBLE, progress.findViewById(R.id.progress_down_LL).getVisibility());
		// Progress must reach 100 once the whole file is written.
		assertEquals(100, progress.getDown_pb().getProgress());
		assertArrayEquals(zip, Files.readAllBytes(apk.toPath()));
		// Waits until no live thread has a BackgroundTask frame, which shows the check's worker
		// has ended.
		Await.until(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().equals("com.quavemex.util.async.BackgroundTask"))));
	}

	/** E1 from the Settings version row: a download not signed like the app is told and not installed. */
	@Test
	public void unsignedDownloadIsRefused() throws Exception {
		// Version 2 is on the server, and the archive is signed 0b while the app is signed 0a.
		SettingActivity settings = SettingActivityTest.openSettings(offerUpdate("0b"), "2");
		ListView rows = (ListView) settings.findViewById(R.id.listview);
		// Row 0 is the version row; clicking it runs the check by hand.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		acceptPrompt();
		Await.until(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, no installer was started.
		assertNull(shadowOf(settings).getNextStartedActivity());
	}
}
