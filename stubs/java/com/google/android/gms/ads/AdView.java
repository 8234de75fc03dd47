/*
 * Stand-in for the banner view of Google Mobile Ads: an ad service is not rebuilt here. It loads
 * and shows nothing, and only logs each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i(AdRequest.TAG, "banner: " + request);
	}
}
