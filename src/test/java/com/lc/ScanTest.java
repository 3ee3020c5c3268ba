/*
 * Tests that touching each finger pad shows a scan line that turns into a check once the looper
 * runs. Only after both checks does Result start, 500 ms later, and Scan finishes.
 */
package com.lc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.LoveScannerLoveGame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends AppTestBase {
	@Test
	public void bothSweepsShowChecksThenResultReplacesScan() {
		Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
		assertTrue(((ViewGroup) scan.findViewById(R.id.adsdkContent)).getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals(View.INVISIBLE, scan.line1View.getVisibility());

		// On touch down the line shows at once. The check waits for the looper.
		touch(scan.finger1View, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, scan.line1View.getVisibility());
		assertEquals(View.INVISIBLE, scan.check1View.getVisibility());
		idle(0);
		assertEquals(View.VISIBLE, scan.check1View.getVisibility());
		assertEquals(View.GONE, scan.line1View.getVisibility());
		// A full second with only one check starts nothing.
		idle(1000);
		assertNull("one finger is not enough", shadowOf(scan).getNextStartedActivity());

		touch(scan.finger2View, MotionEvent.ACTION_DOWN);
		idle(0);
		assertEquals(View.VISIBLE, scan.check2View.getVisibility());
		assertEquals(View.GONE, scan.line2View.getVisibility());
		assertNull(shadowOf(scan).getNextStartedActivity());
		// Result starts within 500 ms after the second check, not at the moment of it.
		idle(500);
		assertEquals(Result.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scan.isFinishing());
	}
}
