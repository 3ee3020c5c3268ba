/*
 * Tests the Result activity. It reads the score and both names from default preferences and builds
 * the headline from them. The heart beats four times, and the percentage counts up to the score
 * while an action ad waits. It also covers the more-apps and new-test buttons.
 */
package com.lc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.animation.Animation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

public class ResultTest extends AppTestBase {
	static boolean beating(Result result) {
		Animation beat = result.heartView.getAnimation();
		return beat != null && !beat.hasEnded();
	}

	@Test
	public void countsToScoreWhileHeartBeatsThenShowsActionAd() throws Exception {
		// The markup and ampersand must appear verbatim in the headline text.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("rezultat", 40)
				.putString("firstNameOne", "<b>Ann</b>").putString("firstNameTwo", "Bob & Eve").commit();
		ShadowChoreographer.setPaused(true);
		Result result = Robolectric.buildActivity(Result.class).setup().get();
		assertEquals("<b>Ann</b>\nand\nBob & Eve\nfit together...", result.resultTextView.getText().toString());
		// At 2000 ms with paused frames, the fourth beat is still running; by 3000 ms the
		// animation has ended.
		frames(2000);
		assertTrue("the fourth beat", beating(result));
		frames(1000);
		assertFalse("four beats, then still", beating(result));

		AdManager.AdAction actionAd = AdManager.getInstance(result).actionAds.get(0);
		assertTrue(actionAd.facebookAd.isAdLoaded());
		// From here no ad reloads, so the action ad is gone once it has been shown.
		com.facebook.ads.AdSettings.failCode = 1;
		// The loop sleeps real time as well as idling the looper. The 20 s bound stops it if
		// percentShown never passes 90.
		long deadline = System.currentTimeMillis() + 20000;
		// 90 is 50 ticks past the score of 40; until then the action ad must stay loaded.
		while (result.percentShown <= 90 && System.currentTimeMillis() < deadline) {
			Thread.sleep(40);
			idle(40);
			if (result.percentShown <= 90)
				assertTrue("no ad before 50 ticks past the score", actionAd.facebookAd.isAdLoaded());
		}
		// The visible text stays at the score even though the count runs on.
		assertEquals("40%", result.resultPercentView.getText().toString());
		assertFalse("the action ad is shown", actionAd.facebookAd.isAdLoaded());
	}

	@Test
	public void newTestFinishesBackToAClearedForm() {
		ActivityController<Data> form = Robolectric.buildActivity(Data.class).setup();
		DataTest.fill(form.get());
		// Pausing and stopping the form mimics Result covering it.
		form.pause().stop();
		Result result = Robolectric.buildActivity(Result.class).setup().get();
		// Cancelling the timer stops the count, so only the button presses drive the rest of the
		// test.
		result.scoreTimer.cancel();

		press(result.moreAppsButton);
		idle(500);
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(result).getNextStartedActivity().getDataString());
		press(result.newTestButton);
		idle(500);
		assertTrue(result.isFinishing());

		// Bringing the form back shows that every field is empty and the date hint is back.
		form.restart().resume();
		Data data = form.get();
		assertEquals("", data.firstNameOneInput.getText().toString());
		assertEquals("", data.secondNameTwoInput.getText().toString());
		assertEquals("", data.dateOneView.getText().toString());
		assertEquals("Date of birth", data.dateOneView.getHint().toString());
	}
}
