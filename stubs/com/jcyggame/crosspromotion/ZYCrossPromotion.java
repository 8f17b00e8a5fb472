// Stand-in for the cross-promotion SDK: there is no promotion server, so nothing is
// shown, no promotion is open to close, and the exit prompt closes the current activity.
package com.jcyggame.crosspromotion;

import android.app.Activity;

public class ZYCrossPromotion {
	private static Activity currentActivity;

	public static void setCurrentContext(Activity activity) {
		currentActivity = activity;
	}

	public static void setDefaultBannerAdId(String adId) {
	}

	public static void init() {
	}

	public static void requestExitCP() {
	}

	public static void requestNewPopWindow() {
	}

	public static void showPopWindow() {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void showExitCP() {
		if (currentActivity != null)
			currentActivity.finish();
	}
}
