// Stand-in for the Google ad SDK, not the real one: an interstitial that fills every request and,
// shown, is opened and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
	private a_2 listener;
	private String adUnitId;
	private boolean loaded;

	public h(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void a(c_2 request) {
		request.answer(listener, () -> {
			loaded = true;
			listener.b();
		});
	}

	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		if (!loaded)
			return;
		loaded = false;
		c_2.post(() -> {
			listener.a();
			listener.c();
		});
	}
}
