/*
 * Tests the Data form activity: the splash and its start ad, the date pickers, the stored score
 * and names before Scan opens, the validation toast, the more-apps link with its fallbacks, and
 * the exit ad on back. Dates are picked through the real DatePickerDialog, which ShadowDialog
 * returns.
 */
package com.lc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.LoveScannerLoveGame.R;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DataTest extends AppTestBase {

	static Data startData() {
		return Robolectric.buildActivity(Data.class).setup().get();
	}

	/** Taps the date view and confirms the given date in its picker. */
	static void pickDate(TextView dateView, int year, int month, int day) {
		dateView.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// The positive button hands the date to the view's listener. The month is zero-based, as
		// in Calendar.
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
	}

	static void fillNames(Data data) {
		data.firstNameOneInput.setText("Ann");
		data.secondNameOneInput.setText("Lee");
		data.firstNameTwoInput.setText("Bob");
		data.secondNameTwoInput.setText("Ray");
	}

	static void fill(Data data) {
		fillNames(data);
		// Month 2 is March; the view shows it as "3/14/1990 ".
		pickDate(data.dateOneView, 1990, 2, 14);
		pickDate(data.dateTwoView, 1991, 6, 2);
	}

	@Test
	public void startShowsFormThenSplashFadesIntoStartAdAndBanner() {
		// With the Choreographer paused, the splash animation only advances through frames(), so
		// its alpha can be sampled at known times.
		ShadowChoreographer.setPaused(true);
		Data data = startData();
		View splash = data.findViewById(R.id.splash);
		assertEquals("First name", data.firstNameOneInput.getHint().toString());
		assertEquals("Date of birth", data.dateTwoView.getHint().toString());
		// At 3000 ms the splash is still fully opaque.
		frames(3000);
		assertEquals(1f, splash.getAlpha(), 0f);
		AdManager.AdAction startAd = AdManager.getInstance(data).startAd;
		assertTrue(startAd.facebookAd.isAdLoaded());
		// At 3600 ms the fade is under way.
		frames(600);
		assertTrue("fading", splash.getAlpha() > 0f && splash.getAlpha() < 1f);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// From here no network fills, so the start ad is gone once it has been shown.
		com.facebook.ads.AdSettings.failCode = 1;
		AdRequest.failCode = 1;
		frames(800);
		assertEquals(View.GONE, splash.getVisibility());
		assertFalse("the loaded start ad is shown", startAd.facebookAd.isAdLoaded());
		assertTrue(((android.view.ViewGroup) data.findViewById(R.id.adsdkContent)).getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void datePickersOpenOnTodayAndShowMonthOneBased() {
		Data data = startData();
		Calendar today = Calendar.getInstance();
		data.dateOneView.performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals(today.get(Calendar.YEAR), picker.getYear());
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
		pickDate(data.dateOneView, 1990, 2, 14);
		pickDate(data.dateTwoView, 2001, 11, 5);
		// The picker month is shown plus one, followed by a trailing space.
		assertEquals("3/14/1990 ", data.dateOneView.getText().toString());
		assertEquals("12/5/2001 ", data.dateTwoView.getText().toString());
	}

	@Test
	public void fullFormStoresScoreAndNamesThenOpensScan() {
		Data data = startData();
		fill(data);
		press(data.startButton);
		idle(500);
		Intent next = shadowOf(data).getNextStartedActivity();
		assertEquals(Scan.class.getName(), next.getComponent().getClassName());
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(data);
		// The expected value uses days 14 and 2, months 3 and 7 (the picked 2 and 6 plus one),
		// then years 1990 and 1991.
		assertEquals(data.calculateScore("Ann", "Lee", "Bob", "Ray", 14, 2, 3, 7, 1990, 1991), stored.getInt("rezultat", -1));
		assertEquals("Ann", stored.getString("firstNameOne", null));
		assertEquals("Bob", stored.getString("firstNameTwo", null));
	}

	@Test
	public void incompleteFormToastsAndStays() {
		Data data = startData();
		// Names are set but no date is picked.
		fillNames(data);
		press(data.startButton);
		idle(500);
		assertEquals("You have to fill in all fields.", ShadowToast.getTextOfLatestToast());
		assertNull("no date picked", shadowOf(data).getNextStartedActivity());

		fill(data);
		// With both dates picked, one empty name is still enough for the toast.
		data.secondNameTwoInput.setText("");
		// Clears the earlier toast so it cannot satisfy the next assertion.
		ShadowToast.reset();
		press(data.startButton);
		idle(500);
		assertEquals("You have to fill in all fields.", ShadowToast.getTextOfLatestToast());
		assertNull("a name missing", shadowOf(data).getNextStartedActivity());
	}

	@Test
	public void scoreShiftsBandsBelowFortyAndIgnoresCase() {
		Data data = startData();
		// The four one-letter names add up to 394; the first day moves the sum's remainder mod 101.
		int[][] remainderDayScore = { { 0, 10, 66 }, { 5, 15, 71 }, { 15, 25, 84 }, { 25, 35, 68 }, { 35, 45, 72 },
				{ 50, 60, 50 }, { 100, 9, 100 } };
		for (int[] c : remainderDayScore)
			assertEquals("remainder " + c[0], c[2], data.calculateScore("a", "b", "c", "d", c[1], 0, 0, 0, 0, 0));
		// 394 − 409 = −15 counts as 15, which scores 84, as in the 15 row.
		assertEquals("a negative sum counts by its size", 84, data.calculateScore("a", "b", "c", "d", -409, 0, 0, 0, 0, 0));
		assertEquals(data.calculateScore("ann", "lee", "bob", "ray", 1, 2, 3, 4, 5, 6),
				data.calculateScore("ANN", "Lee", "bOb", "RAY", 1, 2, 3, 4, 5, 6));
		// The sums 394 to 494 are 101 consecutive values, so they cover every remainder 0 to 100,
		// and every score must lie in 40 to 100.
		for (int day = 0; day < 101; day++) {
			int score = data.calculateScore("a", "b", "c", "d", day, 0, 0, 0, 0, 0);
			assertTrue(score + "", score >= 40 && score <= 100);
		}
	}

	@Test
	public void moreAppsOpensStoreSearchOrToasts() {
		Data data = startData();
		press(data.moreAppsButton);
		idle(500);
		// Robolectric by default records any started intent, so the market search URL goes out.
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(data).getNextStartedActivity().getDataString());

		// From here an intent that no activity resolves cannot start. The market link fails and
		// ends in the gp_error toast.
		shadowOf(data.getApplication()).checkActivities(true);
		press(data.moreAppsButton);
		idle(500);
		assertEquals(data.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());

		String web = "http://play.google.com/store/search?q=pub:ExamplePublisher";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registering a browser for the web search URL lets that URL be started instead.
		shadowOf(data.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		press(data.moreAppsButton);
		idle(500);
		assertEquals(web, shadowOf(data).getNextStartedActivity().getDataString());

		// With no active network, only the nonetwork toast appears and no activity starts.
		shadowOf((ConnectivityManager) data.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		press(data.moreAppsButton);
		idle(500);
		assertEquals(data.getString(R.string.nonetwork_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(data).getNextStartedActivity());
	}

	@Test
	public void backShowsLoadedExitAdAndFinishes() {
		Data data = startData();
		data.onBackPressed();
		assertFalse(data.isFinishing());
		idle(0);
		assertTrue("finished once the exit ad is displayed", data.isFinishing());
		assertFalse(AdManager.getInstance(data).exitAd.isAdLoaded());
	}

	@Test
	public void backFallsBackToUnityOrJustFinishes() throws Exception {
		com.facebook.ads.AdSettings.failCode = 1;
		Data data = startData();
		// After the four failed Facebook loads, the Unity ad made ready during setup serves the
		// exit.
		assertEquals("failed exit loads retry up to the fourth", 4, AdManager.getInstance(data).exitFailCount);
		data.onBackPressed();
		assertFalse(data.isFinishing());
		idle(0);
		assertTrue("finished when the Unity ad ends", data.isFinishing());

		resetAds();
		com.facebook.ads.AdSettings.failCode = 1;
		// Unity initializing fails too, so back finishes at once.
		UnityAds.failWith = UnityAds.UnityAdsError.INITIALIZE_FAILED;
		data = startData();
		data.onBackPressed();
		assertTrue("no exit ad ready", data.isFinishing());

		resetAds();
		data = startData();
		// While another ad is showing, back finishes without an exit ad.
		AdManager.isAdShowing = true;
		data.onBackPressed();
		assertTrue("another ad showing", data.isFinishing());
	}
}
