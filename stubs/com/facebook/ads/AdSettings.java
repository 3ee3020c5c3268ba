// Stand-in for the Facebook ad SDK, not the real one: its settings.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
	/** Set by a test's own call only: while not 0, every load fails with this error code. */
	public static int failCode = 0;

	/** Takes a test device; the stand-in serves every device alike. */
	public static void addTestDevice(String deviceHash) {
	}

	/** Answers on the main thread after the current call, as the SDK does. */
	static void post(Runnable answer, long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(answer, delayMs);
	}
}
