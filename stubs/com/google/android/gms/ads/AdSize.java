// Stand-in for the Google ad SDK, not the real one: a banner size.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Fixed at 50 dp; Google's SMART_BANNER is 32, 50 or 90 by screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	/** Height in dp; a banner is as wide as its slot. */
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
