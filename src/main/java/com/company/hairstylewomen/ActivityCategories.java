/*
 * Builds the launcher around a plain list of categories fetched off the main thread, and starts
 * two screens for a result: the terms on a fresh start and the rating prompt on resume.
 * onActivityResult and onResume share mRatingAnswered, because Android delivers a result just
 * before the resume that follows it. Rows are appended in the order of the JSON array, so a tapped
 * row's position indexes mCategories directly. The alarm set here starts ServiceNotification even
 * while this screen isn't running.
 */
package com.company.hairstylewomen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.company.hairstylewomen.ads.Ads;
import com.company.hairstylewomen.libraries.ServiceNotification;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: lists the categories, and a tap opens ActivityHome with that category. At each start
 * it shows the terms, after some use it asks for a rating, and it sets the alarm that looks for new
 * videos.
 */
public class ActivityCategories extends ActivityBase implements AdapterView.OnItemClickListener {

	private static final int REQUEST_DISCLAIMER = 1;
	private static final int REQUEST_RATING = 2;
	/**
	 * Result codes sent back by the terms and rating screens; onActivityResult tells answers apart
	 * by these alone, and any other code, such as the terms' OK, leaves the launcher running.
	 */
	private static final int RESULT_DISCLAIMER_CANCEL = 1002;
	private static final int RESULT_RATING = 1003;

	// launches of ActivityHome before the rating is asked for
	private static final int INIT_TIMES_FOR_RATING = 5;

	UserFunctions userFunction = new UserFunctions();
	Utils utils;
	ActionBar actionbar;

	/**
	 * Only getDataAsync adds rows; until it succeeds the list stays empty, so onItemClick can't
	 * run while mCategories is null.
	 */
	private ArrayAdapter<String> mAdapter;
	private JSONArray mCategories;
	// the resume that follows the rating screen's result asks again for nothing
	private boolean mRatingAnswered = false;

	public ActivityCategories() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		utils = new Utils(ActivityCategories.this);

		actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.drawer_entry_category))));
		actionbar.setIcon(R.drawable.ic_collections_view_as_grid);

		ListView list = new ListView(this);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.frame_content)).addView(list);

		Ads.loadAds((AdView) findViewById(R.id.adView));

		// the terms at each start
		if (savedInstanceState == null) {
			// A restore after rotation brings a saved state, so the terms don't come back then.
			startActivityForResult(new Intent(this, ActivityDisclaimer.class), REQUEST_DISCLAIMER);
		}

		// ServiceNotification looks for a newer video now and then
		PendingIntent notifIntent = PendingIntent.getService(this, 0, new Intent(this, ServiceNotification.class), 0);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_DAY, notifIntent);

		// Started after the adapter exists, because onPostExecute adds to mAdapter.
		new getDataAsync().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs just before this resume, so an answer skips exactly one prompt;
		// with INIT_TIMES at 5 or more, every other resume asks again.
		if (mRatingAnswered) {
			mRatingAnswered = false;
		} else if (utils.loadPreferences(utils.INIT_TIMES) >= INIT_TIMES_FOR_RATING) {
			startActivityForResult(new Intent(this, ActivityRateAppAfterUsing.class), REQUEST_RATING);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result overwrites the flag, so a result from the terms screen clears it.
		mRatingAnswered = resultCode == RESULT_RATING;
		// Close on the terms ends the app, OK carries on
		if (resultCode == RESULT_DISCLAIMER_CANCEL) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 is element 1 of mCategories, since rows were added in array order; its id and name
		// go to ActivityHome as extras.
		JSONObject category = mCategories.optJSONObject(position);
		Intent intent = new Intent(this, ActivityHome.class);
		intent.putExtra("categoryId", category.optString(userFunction.key_category_id));
		intent.putExtra("categoryName", category.optString(userFunction.key_category_name));
		startActivity(intent);
	}

	/* get the categories from server */
	public class getDataAsync extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... arg0) {
			// The device language, such as "en", picks the language of the category names.
			return userFunction.categoryList(Locale.getDefault().getLanguage());
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// No answer at all and an answer without the array both end as null, showing the toast
			// and leaving the list empty.
			mCategories = json == null ? null : json.optJSONArray(userFunction.array_category_list);
			if (mCategories == null) {
				Toast.makeText(ActivityCategories.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < mCategories.length(); i++) {
				JSONObject category = mCategories.optJSONObject(i);
				// Each row reads as name and quantity, for example "Braids (17)".
				mAdapter.add(category.optString(userFunction.key_category_name) + " ("
						+ category.optString(userFunction.key_category_quantity) + ")");
			}
		}
	}
}
