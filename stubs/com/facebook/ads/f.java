// Stand-in for the Facebook ad SDK, not the real one: a banner that fills every load with a
// plain labelled box and loads again every 30 s until its refresh is turned off or it is destroyed.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class f extends TextView implements a_2 {
	static final long REFRESH_MS = 30000;
	private c listener;
	private boolean refresh = true;

	public f(Context context, String placementId, e size) {
		super(context);
		setText("Facebook ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF3B5998);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.height * getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(c listener) {
		this.listener = listener;
	}

	/** Loads. */
	public void a() {
		d.post(() -> {
			if (listener == null)
				return;
			if (d.failCode != 0)
				listener.a(this, new b(d.failCode));
			else
				listener.a(this);
			if (refresh)
				d.post(this::a, REFRESH_MS);
		}, 0);
	}

	/** Destroys: no more loads or answers. */
	public void b() {
		listener = null;
	}

	/** Turns the refresh off. */
	public void c() {
		refresh = false;
	}
}
