// Stand-in for the Google Mobile Ads interstitial: there is no ad server, so loadAd
// reports a loaded blank ad to its listener and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onAdLoaded synchronously, unlike the SDK, which calls back later.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdLoaded();
	}

	public void show() {
	}
}
