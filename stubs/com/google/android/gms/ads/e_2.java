// Stand-in for the Google ad SDK, not the real one: a banner that fills every request with a
// plain labelled box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class e_2 extends TextView {
	private a_2 listener;
	private String adUnitId;

	public e_2(Context context) {
		super(context);
		setText("AdMob ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1E8E3E);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(d_2 size) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.height * getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void a(c_2 request) {
		request.answer(listener, () -> {
			if (listener != null)
				listener.b();
		});
	}

	/** Destroys: no more answers. */
	public void c() {
		listener = null;
	}
}
