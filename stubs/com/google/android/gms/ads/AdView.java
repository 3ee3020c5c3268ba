// Stand-in for the Google ad SDK, not the real one: a banner that fills every request with a
// plain labelled box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setText("AdMob ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1E8E3E);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize size) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.height * getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void loadAd(AdRequest request) {
		// No ad unit id check here; the Google SDK throws IllegalStateException when none is set.
		request.answer(listener, () -> {
			if (listener != null)
				listener.onAdLoaded();
		});
	}

	/** Destroys: no more answers. */
	public void destroy() {
		listener = null;
	}
}
