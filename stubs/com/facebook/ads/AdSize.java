// Stand-in for the Facebook ad SDK, not the real one: a banner size.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

	/** Height in dp; a banner is as wide as its slot. */
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
