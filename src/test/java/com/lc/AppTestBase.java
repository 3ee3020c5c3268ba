package com.lc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with no ad manager and with fresh ad networks that fill every request. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Public so a test can also call it midway to start a second case from scratch.
	 */
	@Before
	public void resetAds() throws Exception {
		// Statics outlive a test, so the singleton and stub flags are cleared by reflection, which
		// reaches private fields too.
		setStatic(AdManager.class, "instance", null);
		AdManager.isAdShowing = false;
		AdManager.isActionAdShowing = false;
		setStatic(UnityAds.class, "initialized", false);
		setStatic(UnityAds.class, "ready", false);
		UnityAds.failWith = null;
		com.facebook.ads.AdSettings.failCode = 0;
		AdRequest.failCode = 0;
	}

	static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** With the frames paused, a frame comes every 16 ms only while the looper is idled. */
	static void frames(long millis) {
		// Steps of 16 ms, rounded up: frames(3000) idles 188 times, 3008 ms in all.
		for (long t = 0; t < millis; t += 16)
			idle(16);
	}

	/** A finger put down on the view and lifted again. */
	static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}
}
