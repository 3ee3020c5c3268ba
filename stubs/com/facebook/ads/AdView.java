// Stand-in for the Facebook ad SDK, not the real one: a banner that fills every load with a
// plain labelled box and loads again every 30 s until its refresh is turned off or it is destroyed.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	static final long REFRESH_MS = 30000;
	private AdListener listener;
	private boolean refresh = true;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setText("Facebook ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF3B5998);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.height * getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void loadAd() {
		AdSettings.post(() -> {
			if (listener == null)
				return;
			if (AdSettings.failCode != 0)
				listener.onError(this, new AdError(AdSettings.failCode));
			else
				listener.onAdLoaded(this);
			if (refresh)
				AdSettings.post(this::loadAd, REFRESH_MS);
		}, 0);
	}

	/** Destroys: no more loads or answers. */
	public void destroy() {
		listener = null;
	}

	/** Turns the refresh off. */
	public void disableAutoRefresh() {
		refresh = false;
	}
}
