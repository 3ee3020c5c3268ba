// Stand-in for the Facebook ad SDK, not the real one: what an interstitial reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	/** Displayed. */
	void onInterstitialDisplayed(Ad ad);

	/** Dismissed. */
	void onInterstitialDismissed(Ad ad);
}
