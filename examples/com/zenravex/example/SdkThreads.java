package com.zenravex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** For the starts and tests under Robolectric, whose main looper runs only when asked. */
public class SdkThreads {

	/** Waits for the SDK's background threads, running the main looper's posts meanwhile. */
	public static void await(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
