// Stand-in for the Facebook ad SDK, not the real one: a banner size.
package com.facebook.ads;

public class e {
	public static final e c = new e(50);

	/** Height in dp; a banner is as wide as its slot. */
	final int height;

	e(int height) {
		this.height = height;
	}
}
