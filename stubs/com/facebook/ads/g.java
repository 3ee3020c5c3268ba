// Stand-in for the Facebook ad SDK, not the real one: an interstitial that fills every load and,
// shown, is displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class g implements a_2 {
	private i listener;
	private boolean loaded;

	public g(Context context, String placementId) {
	}

	public void a(i listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void a() {
		d.post(() -> {
			if (d.failCode != 0)
				listener.a(this, new b(d.failCode));
			else {
				loaded = true;
				listener.a(this);
			}
		}, 0);
	}

	public boolean b() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void c() {
		if (!loaded)
			throw new IllegalStateException("No ad loaded");
		loaded = false;
		d.post(() -> {
			listener.d(this);
			listener.e(this);
		}, 0);
	}
}
