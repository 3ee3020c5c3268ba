/*
 * Runs a two-part scan screen where pressing either of two image targets starts a downward
 * animation on that target's line. When an animation ends, its check mark appears, its line hides
 * and its done flag is set. The listener that finds both flags set posts Result to open after 500
 * ms and finishes Scan, so back from Result does not land here. The two parts can be done in
 * either order.
 */
package com.lc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LoveScannerLoveGame.R;

public class Scan extends Activity implements OnTouchListener {

	ImageView line1View, line2View, finger1View, finger2View, check1View, check2View;
	Animation finger1Animation, finger2Animation;
	/**
	 * Set when each animation ends and never cleared, so whichever part finishes second opens
	 * Result.
	 */
	boolean finger1Done = false, finger2Done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scan);
		
		// The banner is shown at once, as Scan has no splash.
		AdManager.getInstance(this).showBanner((RelativeLayout)findViewById(R.id.adsdkContent));
		finger1Animation = AnimationUtils.loadAnimation(this, R.anim.translate_down);
		// Two separate instances, so each line animates and reports its end on its own.
		finger2Animation = AnimationUtils.loadAnimation(this, R.anim.translate_down);

		finger1View = (ImageView) findViewById(R.id.finger1);
		finger2View = (ImageView) findViewById(R.id.finger2);
		finger1View.setOnTouchListener(this);
		finger2View.setOnTouchListener(this);

		line1View = (ImageView) findViewById(R.id.line1);
		line2View = (ImageView) findViewById(R.id.line2);

		check1View = (ImageView) findViewById(R.id.check1);
		check2View = (ImageView) findViewById(R.id.check2);

		finger1Animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				check1View.setVisibility(View.VISIBLE);
				line1View.setVisibility(View.GONE);
				finger1Done = true;
				// Move on to the result once both fingers are scanned
				if (finger1Done && finger2Done) {
					// The Handler is created on the UI thread, where animation callbacks run, so
					// the runnable runs there too.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Back within the delay has left the screen, so Result is not opened.
							if (isFinishing())
								return;
							Intent go = new Intent(Scan.this, Result.class);
							startActivity(go);
							finish();
						}
					}, 500);

				}
			}
		});

		finger2Animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				check2View.setVisibility(View.VISIBLE);
				line2View.setVisibility(View.GONE);
				finger2Done = true;
				// Same check as the first listener, covering the case where the second part
				// finishes last.
				if (finger1Done && finger2Done) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Back within the delay has left the screen, so Result is not opened.
							if (isFinishing())
								return;
							Intent go = new Intent(Scan.this, Result.class);
							startActivity(go);
							finish();
						}
					}, 500);
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN starts a scan, and touching a part again restarts its animation;
		// returning true keeps the touch sequence on these views.
		switch (v.getId()) {
		case R.id.finger1:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				line1View.setVisibility(View.VISIBLE);
				line1View.startAnimation(finger1Animation);
				break;
			default:
				break;
			}
			break;

		case R.id.finger2:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				line2View.setVisibility(View.VISIBLE);
				line2View.startAnimation(finger2Animation);
				break;
			default:
				break;
			}
			break;
		default:
			return false;
		}
		return true;
	}

}
