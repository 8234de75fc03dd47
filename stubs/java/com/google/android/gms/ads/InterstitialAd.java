/*
 * Stand-in for the interstitial of Google Mobile Ads: an ad service is not rebuilt here. It loads
 * and shows nothing, and only logs the request and each show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private final Context context;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdRequest request) {
		Log.i(AdRequest.TAG, "interstitial: " + request);
	}

	public void show() {
		Log.i(AdRequest.TAG, "interstitial shown over " + context.getClass().getSimpleName());
	}
}
