// Stand-in for the Google ad SDK, not the real one: what an ad reports.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Opened. */
	public void onAdOpened() {
	}

	/** Failed to load. */
	public void onAdFailedToLoad(int errorCode) {
	}

	/** Loaded. */
	public void onAdLoaded() {
	}

	/** Closed. */
	public void onAdClosed() {
	}

	/** Left the app; the stand-in's ads are never clicked. */
	public void onAdLeftApplication() {
	}
}
