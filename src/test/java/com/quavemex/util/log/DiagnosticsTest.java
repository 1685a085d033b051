/*
 * Tests the logging and crash diagnostics: Logger writing entries and exceptions to a per-day file
 * under StoragePaths.logDir, the handler that logs an uncaught exception and kills the process,
 * and the connectivity handling that logs network state and registers a signal listener. The
 * KilledProcess shadow replaces Process.killProcess with a throw, so the crashing thread stops
 * there as it would on a device, and it records the pid; other test classes reuse it. todaysLog
 * reads back the current day's file.
 */
package com.quavemex.util.log;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.quavemex.util.storage.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Killing its own process does not return on Android: the crashing thread ends there. */
	@Implements(Process.class)
	public static class KilledProcess extends ShadowProcess {
		/**
		 * The pid of the last killProcess call, kept static so it can be read after the killed
		 * thread has ended.
		 */
		static int killed;

		@Implementation
		protected static void killProcess(int pid) {
			killed = pid;
			// An Error passes through catch (Exception) blocks, so no code after the kill call
			// runs.
			throw new Killed();
		}
	}

	/**
	 * Thrown only by the shadow, so it cannot be confused with a real failure.
	 */
	static class Killed extends Error {
	}

	@Before
	public void mounted() {
		// Runs before every test, so every test logs with storage reported mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static String todaysLog() throws IOException {
		// Builds the file name from today's date in the fLog-yyyy-MM-dd.log pattern.
		File log = new File(StoragePaths.logDir, "fLog-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	/** H4: entries and exceptions go, time-stamped, into the day's log file; a one-character entry is a blank line. */
	@Test
	public void loggerFiles() throws Exception {
		Logger.writeToFile("H4 entry");
		Logger.logException(new IOException("H4 disk full"));
		Logger.writeToFile("x");
		String log = todaysLog();
		// An entry is a date-time stamp, "##", the text and CRLF.
		assertTrue(log.matches("(?s).*\\d{4}-\\d\\d-\\d\\d-\\d\\d:\\d\\d:\\d\\d##H4 entry\r\n.*"));
		assertTrue(log.contains("##java.io.IOException: H4 disk full\r\n"));
		// The exception entry also names the class and the source file that threw it.
		assertTrue(log.contains("##ClassName" + DiagnosticsTest.class.getName() + "\n FileNameDiagnosticsTest.java"));
		// The one-character entry becomes a blank line, so the file ends with two CRLFs.
		assertTrue(log.endsWith("\r\n\r\n"));
	}

	/** H1: an uncaught exception on any thread is written to the crash log, then the process is killed. */
	@Test
	@Config(shadows = KilledProcess.class)
	public void crashLog() throws Exception {
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("H1 crash");
		});
		crashing.start();
		// Waits at most 10 seconds for the crashing thread to end.
		crashing.join(10000);
		assertFalse(crashing.isAlive());
		assertEquals(Process.myPid(), KilledProcess.killed);
		// The crash entry carries a marker with a number, then a line starting with a four-digit
		// year, then the exception text.
		assertTrue(todaysLog().matches("(?s).*##未捕获的异常\\d+\n\\d{4}年.*java.lang.IllegalStateException: H1 crash\n.*"));
	}

	/** H3: a connectivity change logs the Wi-Fi and mobile state and listens to the signal strength, once however many changes came. */
	@Test
	public void networkChangeLogged() throws Exception {
		// Wi-Fi is set up as connected and mobile as disconnected, which gives the
		// Available/Connected and UnAvailable states checked below.
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast receiver runs only when the main looper is idled.
		ShadowLooper.idleMainLooper();
		assertTrue(todaysLog().contains("##Wi-Fi:[Available][Connected]\n3G:[UnAvailable]\r\n"));
		assertEquals("SignalStrengthListener", shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.getListener().getClass().getSimpleName());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(new SignalStrength());
		// Counts "##isGSM=" entries: one entry splits the text into 2 parts, so 2 minus 1 gives 1,
		// even after two connectivity broadcasts.
		assertEquals(1, todaysLog().split("##isGSM=").length - 1);
	}
}
