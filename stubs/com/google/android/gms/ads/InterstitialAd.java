// Stand-in for the Google ad SDK, not the real one: an interstitial that fills every request and,
// shown, is opened and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void loadAd(AdRequest request) {
		// Unlike the Google SDK, which throws when no ad unit id is set, this never checks.
		request.answer(listener, () -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		AdRequest.post(() -> {
			listener.onAdOpened();
			listener.onAdClosed();
		});
	}
}
