// Stand-in for the Facebook ad SDK, not the real one: an interstitial that fills every load and,
// shown, is displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void loadAd() {
		AdSettings.post(() -> {
			if (AdSettings.failCode != 0)
				listener.onError(this, new AdError(AdSettings.failCode));
			else {
				loaded = true;
				listener.onAdLoaded(this);
			}
		}, 0);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (!loaded)
			throw new IllegalStateException("No ad loaded");
		loaded = false;
		AdSettings.post(() -> {
			listener.onInterstitialDisplayed(this);
			listener.onInterstitialDismissed(this);
		}, 0);
	}
}
