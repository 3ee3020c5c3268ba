/*
 * Shows the score saved by Data, counting a percentage up from 0 while a heart image beats, and
 * lets the user go back for a new test or open the store search. onCreate reads the score and both
 * first names from default shared preferences, builds the text and chains the heart's shrink and
 * grow animations. It then schedules a Timer whose ticks update the view on the UI thread. The
 * count cancels its timer and requests an action ad once it passes the score by 50, and onDestroy
 * cancels it as well.
 */
package com.lc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.LoveScannerLoveGame.R;

import java.util.Timer;
import java.util.TimerTask;

public class Result extends Activity implements OnTouchListener {

	ImageView newTestButton;
	ImageView moreAppsButton;
	ImageView heartView;
	TextView resultTextView, resultPercentView;
	Animation newTestDownAnimation, newTestUpAnimation, moreAppsDownAnimation, moreAppsUpAnimation, scaleDownAnimation,
			scaleUpAnimation;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * percentShown is the tick counter, which runs past score before stopping; heartBeatCount
	 * counts finished grow animations.
	 */
	int score, percentShown, heartBeatCount = 0;
	Timer scoreTimer;

	String firstNameOne, firstNameTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.result);

		percentShown = 0;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		scoreTimer = new Timer();

	
		resultPercentView = (TextView) findViewById(R.id.resultPrecent);
		// Falls back to 100 when no score was saved.
		score = preferences.getInt("rezultat", 100);
		resultTextView = (TextView) findViewById(R.id.resultText);
		firstNameOne = preferences.getString("firstNameOne", "NameOne");
		firstNameTwo = preferences.getString("firstNameTwo", "NameTwo");
		// Names are HTML-escaped before fromHtml, so markup typed into a name shows as text while
		// the br tags still break lines.
		resultTextView.setText(Html.fromHtml(TextUtils.htmlEncode(firstNameOne) + "<br/>and<br/>"
				+ TextUtils.htmlEncode(firstNameTwo) + "<br/>fit together..."));

		heartView = (ImageView) findViewById(R.id.heart);
		newTestButton = (ImageView) findViewById(R.id.newtest);
		newTestButton.setOnTouchListener(this);
		moreAppsButton = (ImageView) findViewById(R.id.moreapps);
		moreAppsButton.setOnTouchListener(this);

		newTestDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down);
		newTestDownAnimation.setFillAfter(true);
		newTestUpAnimation = AnimationUtils.loadAnimation(this, R.anim.click_up);
		newTestUpAnimation.setFillAfter(true);
		moreAppsDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down);
		moreAppsDownAnimation.setFillAfter(true);
		moreAppsUpAnimation = AnimationUtils.loadAnimation(this, R.anim.click_up);
		moreAppsUpAnimation.setFillAfter(true);
		moreAppsUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Relies on the static ConnectivityManager set when Data was created.
				Data.openMoreApps(Result.this);
			}
		});
		newTestUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Finishing returns to Data, whose onResume clears the form for a new test.
				finish();
			}
		});
		scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up);
		// Shrink and grow start each other in turn, one pair making one beat.
		scaleDownAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				heartView.startAnimation(scaleUpAnimation);
			}
		});
		scaleUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The heart beats four times, then stops
				heartBeatCount++;
				if (heartBeatCount == 4) {
					heartBeatCount = 0;
				} else {
					heartView.startAnimation(scaleDownAnimation);
				}
			}
		});

		// Timer runs its task on a background thread, so the view update is posted to the UI
		// thread.
		TimerTask actionDisplay = new TimerTask() {
			@Override
			public void run() {
				Result.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						percentShown++;
						
						// For a score of 75 the text stops at 75% on the 75th tick; on the 126th,
						// about 5 seconds in at 40 ms a tick, the timer is cancelled and the
						// action ad requested.
						if (percentShown>score+50){
							scoreTimer.cancel();
							AdManager.getInstance(Result.this).showAction("onLoveCalculateResult");
						}
						if (percentShown <= score)
							resultPercentView.setText(percentShown + "%");
					}
				});
			}
		};
		// First tick after 1 ms, then every 40 ms.
		scoreTimer.schedule(actionDisplay, 1, 40);

		// Starts the first of the four beats.
		heartView.startAnimation(scaleDownAnimation);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.getInstance(this).loadAds(AdManager.TRIGGER_ACTION);
	}

	@Override
	protected void onStop() {
		AdManager.getInstance(this).onActivityFinish();
		super.onStop();
	}

	// A screen left before the count ends stops it here, so no later UI work or action ad follows.
	@Override
	protected void onDestroy() {
		scoreTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Same press and release scheme as Data: down plays the press animation, and up plays the
		// release animation whose end listener finishes the screen or opens the store.
		switch (v.getId()) {
		case R.id.newtest:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				newTestButton.startAnimation(newTestDownAnimation);
				break;
			case MotionEvent.ACTION_UP:
				newTestButton.startAnimation(newTestUpAnimation);
				break;
			default:
				break;
			}
			break;

		case R.id.moreapps:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moreAppsButton.startAnimation(moreAppsDownAnimation);
				break;
			case MotionEvent.ACTION_UP:
				moreAppsButton.startAnimation(moreAppsUpAnimation);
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
