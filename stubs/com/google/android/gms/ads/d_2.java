// Stand-in for the Google ad SDK, not the real one: a banner size.
package com.google.android.gms.ads;

public class d_2 {
	public static final d_2 g = new d_2(50);

	/** Height in dp; a banner is as wide as its slot. */
	final int height;

	d_2(int height) {
		this.height = height;
	}
}
