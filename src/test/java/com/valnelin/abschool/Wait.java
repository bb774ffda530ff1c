package com.valnelin.abschool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits, as the host's main thread, for what the app's network threads hand back to it.
 */
public final class Wait {
	private Wait() {
	}

	public static void until(BooleanSupplier done) {
		// Gives up after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idles before each check, so answers the threads posted to the main looper are
			// handled first.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Until no request thread of the app is running and its answers are handled.
	 */
	public static void forRequests() {
		until(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Matched by simple class name, as the request threads have their own thread
				// class.
				if (thread.getClass().getSimpleName().equals("HttpThread")) return false;
			}
			return true;
		});
		// Handles what the last thread posted just before it ended.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
