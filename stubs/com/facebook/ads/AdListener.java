// Stand-in for the Facebook ad SDK, not the real one: what an ad reports of its loads.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);
}
