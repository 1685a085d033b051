package com.quavemex.szrcsc;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bounded wait for work on background threads, running the main looper meanwhile. */
public final class Until {
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void met(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
