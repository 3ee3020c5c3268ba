// Stand-in for the Google ad SDK, not the real one: an ad request, answered on the main thread
// after the call that made it, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	/** Set by a test's own call only: while not 0, every request fails with this error code. */
	public static int failCode = 0;

	static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	void answer(AdListener listener, Runnable filled) {
		post(() -> {
			if (failCode != 0)
				listener.onAdFailedToLoad(failCode);
			else
				filled.run();
		});
	}

	public static class Builder {
		/** Takes a test device; the stand-in serves every device alike. */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
