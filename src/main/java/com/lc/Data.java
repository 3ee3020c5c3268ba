/*
 * Collects two people's first and second names and a date for each, turns them into a score and
 * saves it for the later screens. One DatePickerDialog listener fills the first or second date
 * fields, chosen by isFirstDate, which each date view's click sets before showing its dialog.
 * Pressing the start button reads the inputs, computes the score with calculateScore and commits
 * it with the two first names to default shared preferences. Releasing it plays an animation whose
 * end opens Scan only when every field is filled. onResume clears the form each time the screen
 * comes back, and a splash view fades out shortly after creation.
 */
package com.lc;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LoveScannerLoveGame.R;

import java.util.Calendar;

public class Data extends Activity implements OnTouchListener {

	ImageView startButton, moreAppsButton;
	EditText firstNameOneInput, secondNameOneInput, firstNameTwoInput, secondNameTwoInput;
	TextView dateOneView, dateTwoView;
	Animation startDownAnimation, startUpAnimation, moreAppsDownAnimation, moreAppsUpAnimation;

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	/**
	 * Filled from the inputs on each press of the start button; the start check in the release
	 * animation reads these copies, not the fields.
	 */
	String firstNameOne = null, secondNameOne = null, dateOne, firstNameTwo = null, secondNameTwo = null, dateTwo;
	/**
	 * Static so openMoreApps, which Result also calls, can reach it; it is set in onCreate, so
	 * Data must have been created before openMoreApps runs.
	 */
	static ConnectivityManager connectivityManager;
	static NetworkInfo networkInfo;
	/**
	 * isFirstDate picks which date the shared listener fills, the two Selected flags gate the
	 * start, and exiting is set by back and stops the splash end from showing ads.
	 */
	boolean isFirstDate = true, firstDateSelected=false, secondDateSelected=false, exiting=false;

	/**
	 * Hold the picked dates with 1-based months; they feed calculateScore and keep their values
	 * across onResume.
	 */
	int firstDay, secondDay, firstMonth, secondMonth, firstYear, secondYear;
	/**
	 * Passed to showDialog; both ids build the same kind of dialog in onCreateDialog, so the id
	 * only keeps the two dialogs apart.
	 */
	static int firstDateDialogId = 999;
	static int secondDateDialogId = 888;

	/**
	 * Serves both dialogs, so isFirstDate must be set before a dialog shows, as the date views'
	 * click handlers do.
	 */
	private OnDateSetListener dateSetListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (isFirstDate) {
				// DatePicker months are zero-based, so a January pick (0) is stored and shown as
				// 1.
				firstMonth = monthOfYear + 1;
				firstYear = year;
				firstDay = dayOfMonth;
				firstDateSelected=true;
				dateOneView.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ");
			} else {
				secondMonth = monthOfYear + 1;
				secondYear = year;
				secondDay = dayOfMonth;
				secondDateSelected=true;
				dateTwoView.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ");
			}
		}
	};

	/**
	 * Opens a store search for the publisher in R.string.moreAppsChannel, trying the market scheme
	 * first and the web store page when no app handles it. A toast is shown when neither starts or
	 * when no network is connected.
	 */
	public static void openMoreApps(Activity activity) {
		networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			Intent go = new Intent(Intent.ACTION_VIEW);
			go.setData(Uri.parse("market://search?q=pub:" + activity.getString(R.string.moreAppsChannel)));
			try {
				activity.startActivity(go);
			} catch (Exception e) {
				// No market app available, fall back to the web store
				try {
					go = new Intent(Intent.ACTION_VIEW);
					go.setData(Uri.parse("http://play.google.com/store/search?q=pub:"
							+ activity.getString(R.string.moreAppsChannel)));
					activity.startActivity(go);
				} catch (Exception e2) {
					Toast.makeText(activity, activity.getString(R.string.gp_error), Toast.LENGTH_SHORT).show();

				}
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.nonetwork_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Fades the splash view out over 1000 ms after a 3000 ms delay, then hides it and shows the
	 * ads.
	 */
	private void animateSplash(){
		// An empty click listener makes the splash clickable, so taps on it are consumed instead
		// of reaching the form beneath while it shows.
		findViewById(R.id.splash).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		findViewById(R.id.splash)
		.animate()
		.alpha(0f)
		.setDuration(1000)
		.setStartDelay(3000)
		.setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Skipped once back has been pressed, so no start ad or banner is shown while
				// leaving; the splash then stays visible.
				if (!exiting){
					AdManager.getInstance(Data.this).showStartAd();
					AdManager.getInstance(Data.this).showBanner((RelativeLayout)findViewById(R.id.adsdkContent));
					findViewById(R.id.splash).setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.data);
		// Reset here because the splash fade's end callback checks it.
		exiting=false;
	
		AdManager.getInstance(this).initStartAd();
		
		
		// Only schedules the fade; its end callback runs on the UI thread after onCreate returns,
		// so the views set up below exist by then.
		animateSplash();
		
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Keeps the soft keyboard hidden when the screen opens, even though the form has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();

		startButton = (ImageView) findViewById(R.id.start);
		startButton.setOnTouchListener(this);

		moreAppsButton = (ImageView) findViewById(R.id.moreapps);
		moreAppsButton.setOnTouchListener(this);

		firstNameOneInput = (EditText) findViewById(R.id.firstname1);
		secondNameOneInput = (EditText) findViewById(R.id.secondname1);
		dateOneView = (TextView) findViewById(R.id.date1);

		firstNameTwoInput = (EditText) findViewById(R.id.firstname2);
		secondNameTwoInput = (EditText) findViewById(R.id.secondname2);
		dateTwoView = (TextView) findViewById(R.id.date2);

		startDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down);
		// setFillAfter keeps the end state of the press animation on the button until the release
		// animation replaces it.
		startDownAnimation.setFillAfter(true);
		startUpAnimation = AnimationUtils.loadAnimation(this, R.anim.click_up);
		startUpAnimation.setFillAfter(true);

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
				// The store search opens only after the release animation has finished.
				Data.openMoreApps(Data.this);
			}
		});

		startUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Scan starts only when both dates were picked and all four name fields are
			// non-empty. The name fields were read on the ACTION_DOWN that came just before this.
			@Override
			public void onAnimationEnd(Animation animation) {
				if(firstDateSelected && secondDateSelected && firstNameOne.length()>0 && secondNameOne.length()>0 && firstNameTwo.length()>0 && secondNameTwo.length()>0){
					Intent go = new Intent(Data.this, Scan.class);
					startActivity(go);
				}
				else{
					Toast.makeText(getApplicationContext(), "You have to fill in all fields.", Toast.LENGTH_SHORT)
							.show();
					// Hides the soft keyboard from whichever view has focus; with no focused view
					// there is nothing to hide.
					View view = Data.this.getCurrentFocus();  
					if (view != null) {  
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  
						}

				}
			}
		});

		dateOneView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each date flag is set by the listener once a date is confirmed, not on cancel.
				isFirstDate = true;
				showDialog(firstDateDialogId);
			}
		});

		dateTwoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFirstDate = false;
				showDialog(secondDateDialogId);
			}
		});

	}
	
	/**
	 * The form is cleared every time the activity comes back, including when returning from
	 * Result. The stored day, month and year ints keep their earlier values, but both dates must be
	 * picked again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AdManager.getInstance(this).loadAds(AdManager.TRIGGER_EXIT);
		// setText(null) empties the field so the hint shows again.
		firstNameOneInput.setText(null);
		firstNameOneInput.setHint(R.string.firstname);
		secondNameOneInput.setText(null);
		secondNameOneInput.setHint(R.string.secondname);
		dateOneView.setText(null);
		dateOneView.setHint(R.string.date);

		firstNameTwoInput.setText(null);
		firstNameTwoInput.setHint(R.string.firstname);
		secondNameTwoInput.setText(null);
		secondNameTwoInput.setHint(R.string.secondname);
		dateTwoView.setText(null);
		dateTwoView.setHint(R.string.date);
		// Cleared so the start check fails until both dates are picked again.
		firstDateSelected=false;
		secondDateSelected=false;
	}
	
	@Override
	public void onBackPressed() {
		exiting=true;
		AdManager.getInstance(this).showExitAd();
	}
	
	@Override
	protected void onStop() {
		AdManager.getInstance(this).onActivityFinish();
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int dateDlgId) {
		// The platform calls this the first time each id is shown and reuses that dialog for later
		// showDialog calls with the same id; a new dialog starts on today's date.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		return new DatePickerDialog(this, dateSetListener, cyear, cmonth, cday);
	}

	// Derives a 0-100 score from the names and dates; scores below 40 are raised
	public int calculateScore(String first1, String second1, String first2, String second2, int day1, int day2,
			int month1, int month2, int year1, int year2) {
		int rezultat = 0;
		// Sums the hash codes of the lowercased names, so letter case does not change the score,
		// plus all six date numbers; int addition wraps on overflow.
		rezultat = first1.toLowerCase().hashCode() + second1.toLowerCase().hashCode() + first2.toLowerCase().hashCode()
				+ second2.toLowerCase().hashCode()+day1+day2+month1+month2+year1+year2;
		if (rezultat < 0)
			rezultat = -rezultat;
		// A non-negative value lands in 0..100 here.
		rezultat = rezultat % 101;
		// The bands lift low values: 5 becomes 71, 15 becomes 84, 25 becomes 68 and 35 becomes 72,
		// while 40 and above pass unchanged.
		if (rezultat < 10) {
			rezultat += 66;
		} else if (rezultat < 20) {
			rezultat += 69;
		} else if (rezultat < 30) {
			rezultat += 43;
		} else if (rezultat < 40) {
			rezultat += 37;
		}
		return rezultat;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.start:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Score and names are saved on press, before the release animation checks the
				// fields, so they are committed even when the start is refused.
				firstNameOne = firstNameOneInput.getText().toString();
				secondNameOne = secondNameOneInput.getText().toString();
				dateOne = dateOneView.getText().toString();

				firstNameTwo = firstNameTwoInput.getText().toString();
				secondNameTwo = secondNameTwoInput.getText().toString();
				dateTwo = dateTwoView.getText().toString();

				int rez = calculateScore(firstNameOne, secondNameOne, firstNameTwo, secondNameTwo, firstDay, secondDay,
						firstMonth, secondMonth, firstYear, secondYear);

				// Result reads the score and both first names back by these keys.
				preferencesEditor.putInt("rezultat", rez);
				preferencesEditor.putString("firstNameOne", firstNameOne);
				preferencesEditor.putString("firstNameTwo", firstNameTwo);
				// commit writes synchronously, so the values are stored before Scan and Result can
				// start.
				preferencesEditor.commit();

				startButton.startAnimation(startDownAnimation);
				break;
			case MotionEvent.ACTION_UP:
				startButton.startAnimation(startUpAnimation);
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
			// Other views are not handled; returning true for the two buttons keeps the following
			// ACTION_UP coming to this listener.
			return false;
		}
		return true;
	}
}
