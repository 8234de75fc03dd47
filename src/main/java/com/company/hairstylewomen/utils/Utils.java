package com.company.hairstylewomen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.company.hairstylewomen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Counters and saved values of the app, kept in the private preferences file, and the
 * interstitial ads.
 */
public class Utils {

	/* Keys */
	public final String RATING_TRIES = "RATING_TRIES";
	public final String INIT_TIMES = "INIT_TIMES";
	public final String UTILS_OVERLAY = "UTILS_OVERLAY";
	public final String UTILS_NOTIF = "UTILS_NOTIF";
	private final String CLICK_COUNT = "CLICK_COUNT";

	// every fifth counted click shows an interstitial
	private static final int CLICKS_PER_INTERSTITIAL = 5;

	private SharedPreferences prefs;
	private Activity mActivity;
	private InterstitialAd interstitial;

	public Utils(Context ctx) {
		prefs = ctx.getSharedPreferences(ctx.getString(R.string.sharedpreference_privatefile), 0);
	}

	public void savePreferences(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public int loadPreferences(String key) {
		return prefs.getInt(key, 0);
	}

	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * "x0000" before anything is saved, so that characters 1 to 4 read as the id 0.
	 */
	public String loadString(String key) {
		return prefs.getString(key, "x0000");
	}

	/**
	 * The activity that the interstitial of every fifth click shows over. Without one the clicks
	 * are only counted.
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void increaseClickCount() {
		int clicks = loadPreferences(CLICK_COUNT) + 1;
		savePreferences(CLICK_COUNT, clicks);

		if (clicks % CLICKS_PER_INTERSTITIAL == 0 && mActivity != null) {
			preloadInteristialSalida(mActivity);
			showInteristialSalida();
		}
	}

	public void preloadInteristialSalida(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInteristialSalida() {
		if (interstitial != null) {
			interstitial.show();
		}
	}
}
