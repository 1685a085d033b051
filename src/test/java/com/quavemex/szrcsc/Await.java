package com.quavemex.szrcsc;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bounded wait for work on background threads: runs the main looper until the condition holds. */
public final class Await {
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
