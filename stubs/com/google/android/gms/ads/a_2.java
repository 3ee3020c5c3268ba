// Stand-in for the Google ad SDK, not the real one: what an ad reports.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** Opened. */
	public void a() {
	}

	/** Failed to load. */
	public void a(int errorCode) {
	}

	/** Loaded. */
	public void b() {
	}

	/** Closed. */
	public void c() {
	}

	/** Left the app; the stand-in's ads are never clicked. */
	public void d() {
	}
}
