package com.company.hairstylewomen.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of a screen.
 */
public class Ads {

	public static void loadAds(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}
}
