package com.lc;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.LoveScannerLoveGame.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdManagerTest extends AppTestBase {
	static final long FACEBOOK_REFRESH_MS = 30000;

	static ViewGroup bannerSlot() {
		// The activity has been through create, start and resume before its banner container is
		// returned.
		return Robolectric.buildActivity(Scan.class).setup().get().findViewById(R.id.adsdkContent);
	}

	@Test
	public void bannerFallsBackToAdMobUntilFacebookLoadsAgain() {
		// 1001 is neither 0 nor NETWORK_ERROR_CODE (1000), so every Facebook load fails with a
		// non-network error.
		com.facebook.ads.AdSettings.failCode = 1001;
		ViewGroup slot = bannerSlot();
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		com.facebook.ads.AdSettings.failCode = 0;
		idle(FACEBOOK_REFRESH_MS);
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof AdView);
	}

	@Test
	public void bannerKeepsFacebookOnNetworkErrorAndGivesUpAfterFourOtherErrors() throws Exception {
		// With the network error code, the failed Facebook banner stays in the slot instead of
		// AdMob taking it.
		com.facebook.ads.AdSettings.failCode = com.facebook.ads.AdError.NETWORK_ERROR_CODE;
		ViewGroup slot = bannerSlot();
		idle(FACEBOOK_REFRESH_MS);
		assertTrue(slot.getChildAt(0) instanceof AdView);

		// Clears the manager singleton and every fail code, so the second Scan starts with a fresh
		// manager.
		resetAds();
		com.facebook.ads.AdSettings.failCode = 1001;
		slot = bannerSlot();
		// The first load plus three refreshes gives four failures; the two fills that follow must
		// not bring Facebook back.
		idle(3 * FACEBOOK_REFRESH_MS);
		com.facebook.ads.AdSettings.failCode = 0;
		idle(2 * FACEBOOK_REFRESH_MS);
		assertTrue("no Facebook load after the fourth error", slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
	}

	@Test
	public void actionAdShowsOnEveryNthCallAndOneAtATime() {
		AdManager manager = AdManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		// With 3 as the last argument, calls 1 and 2 return false and call 3 shows the ad.
		manager.actionAds.add(manager.new AdAction("third", "facebook", "admob", "0", 3));
		idle(0);
		assertFalse(manager.showAction("third"));
		assertFalse(manager.showAction("third"));
		assertTrue(manager.showAction("third"));
		assertFalse("refused, and not counted, while one shows", manager.showAction("third"));
		idle(0);
		assertFalse(manager.showAction("third"));
		assertFalse(manager.showAction("third"));
		assertTrue(manager.showAction("third"));
	}

	@Test
	public void actionAdFallsBackToUnityThenAdMobOnItsMultiples() {
		// Every Facebook interstitial load now fails, so only Unity and AdMob can fill.
		com.facebook.ads.AdSettings.failCode = 1;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager manager = AdManager.getInstance(activity);
		AdManager.AdAction ad = manager.new AdAction("each", "facebook", "admob", "unity", 1);
		manager.actionAds.add(ad);
		idle(0);
		assertEquals("failed loads retry up to the fourth", 4, ad.facebookFailCount);
		// adMobAction is 2: the first call is not a multiple of it and goes to Unity.
		assertTrue(manager.showAction("each"));
		// AdMob is still loaded, so Unity took the first call.
		assertTrue(ad.adMobAd.isLoaded());
		idle(0);
		// Idling let Unity start and finish its ad.
		assertFalse("an action ad does not finish the activity", activity.isFinishing());
		assertTrue(manager.showAction("each"));
		assertFalse("AdMob shows on the second call", ad.adMobAd.isLoaded());
	}
}
