/*
 * Checks ErrorStateCollectService, whose timer appends a state snapshot to errorState.txt under
 * StoragePaths.errorDir. A shadow gives a memory info for each pid, so the memory lines can be
 * computed. One test matches the exact layout appended after existing text; the other removes the
 * mobile network entry, starts the service twice, destroys it and waits until no new timer thread
 * is left. The first test cancels the private timer field itself, the second relies on destroy.
 */
package com.quavemex.util.gatewaybase.submitservice;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Environment;

import com.quavemex.szrcsc.Await;
import com.quavemex.util.log.DiagnosticsTest;
import com.quavemex.util.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorStateCollectServiceTest {

	/** The memory info Android gives for each pid, which Robolectric leaves null. */
	@Implements(ActivityManager.class)
	public static class ProcessMemory extends ShadowActivityManager {
		/**
		 * Returns one fresh MemoryInfo for each pid, in the same order and number as the input.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
			}
			return infos;
		}
	}

	/** H2: started as the app starts it, the service's timer appends a state snapshot to ErrorState/errorState.txt. */
	@Test
	@Config(shadows = ProcessMemory.class)
	public void timerAppendsSnapshot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File file = new File(StoragePaths.errorDir, "errorState.txt");
		file.getParentFile().mkdirs();
		// The seed text is 8 bytes, so waiting for a length above 8 waits for the first appended
		// snapshot.
		Files.write(file.toPath(), "earlier\n".getBytes(StandardCharsets.UTF_8));
		ErrorStateCollectService service = Robolectric.buildService(ErrorStateCollectService.class).create().startCommand(0, 1).get();
		try {
			Await.until(() -> file.length() > 8);
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// The snapshot must follow the seed text directly: a header line, the time, three MB
			// figures, three booleans, a signal strength of 1 and a closing blank line.
			assertTrue(text, text.matches("earlier\n/\\*+异常信息记录\\*+/\nnowTime=[-\\d :]+\nmemTotal=\\d+MB\nmemUnused=\\d+MB\nAppmem=\\d+MB\n"
					+ "netState=(true|false)\nmobileNetState=(true|false)\nwifiNetState=(true|false)\nnetSignalStrength=1\n\n"));
		} finally {
			// Cancelled in finally, so the timer thread stops even when the match fails.
			Field timer = ErrorStateCollectService.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((Timer) timer.get(service)).cancel();
		}
	}

	/** H2 on a device without a mobile radio: started twice, then stopped, the service writes its snapshot and leaves no timer running. */
	@Test
	@Config(shadows = { ProcessMemory.class, DiagnosticsTest.KilledProcess.class })
	public void restartedAndStoppedWithoutMobileRadio() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removing the mobile entry from the shadow's static map leaves no mobile network info,
		// and the snapshot must report mobileNetState=false.
		ReflectionHelpers.<Map<Integer, NetworkInfo>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo")
				.remove(ConnectivityManager.TYPE_MOBILE);
		File file = new File(StoragePaths.errorDir, "errorState.txt");
		// Threads already alive are recorded so that the final wait looks only at timer threads
		// started by the service.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ServiceController<ErrorStateCollectService> service = Robolectric.buildService(ErrorStateCollectService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		Await.until(() -> file.length() > 0);
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\nmobileNetState=false\n"));
		service.destroy();
		// java.util.Timer threads are named "Timer-" plus a number by default, so this waits until
		// destroy has stopped every timer the two starts created.
		Await.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
	}
}
