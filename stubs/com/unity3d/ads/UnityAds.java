// Stand-in for the Unity ad SDK, not the real one: initializing makes its ad ready, and each show
// starts and finishes that ad at once. Answers come on the main thread after the call, as the
// SDK's do.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum UnityAdsError { INITIALIZE_FAILED }

	/**
	 * Only COMPLETED here; Unity's FinishState also has ERROR and SKIPPED.
	 */
	public enum FinishState { COMPLETED }

	/** Set by a test's own call only: while not null, initializing fails with this error. */
	public static UnityAdsError failWith;
	private static IUnityAdsListener listener;
	private static String gameId;
	private static boolean initialized, ready;

	public static boolean isInitialized() {
		return initialized;
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
		initialized = true;
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		post(() -> {
			if (failWith != null)
				UnityAds.listener.onUnityAdsError(failWith, "Initializing failed");
			else {
				ready = true;
				UnityAds.listener.onUnityAdsReady(gameId);
			}
		});
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	/** The stand-in has no log to make verbose. */
	public static void setDebugMode(boolean debugMode) {
	}

	public static boolean isReady() {
		return ready;
	}

	public static void show(Activity activity) {
		if (!ready)
			return;
		post(() -> {
			listener.onUnityAdsStart(gameId);
			listener.onUnityAdsFinish(gameId, FinishState.COMPLETED);
		});
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
