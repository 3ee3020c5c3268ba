// Stand-in for the Facebook ad SDK, not the real one: what an interstitial reports.
package com.facebook.ads;

public interface i extends c {
	/** Displayed. */
	void d(a_2 ad);

	/** Dismissed. */
	void e(a_2 ad);
}
