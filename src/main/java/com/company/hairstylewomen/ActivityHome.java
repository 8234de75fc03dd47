/*
 * Lists the videos of one category, taking the category id and name from the launching intent for
 * the fragment arguments and the action bar title. Each fresh launch adds one to the stored
 * INIT_TIMES. A tap-to-dismiss overlay is shown until UTILS_OVERLAY holds 1, and a banner ad is
 * loaded. Unlike the favorites and search screens, menu picks start the target screen without
 * finishing this one, and the action bar's up button only finishes it. Selected items open their
 * video URL as on the other screens.
 */
package com.company.hairstylewomen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.company.hairstylewomen.fragments.FragmentMenu;
import com.company.hairstylewomen.fragments.FragmentVideosByCategory;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityHome extends ActivityBase implements FragmentMenu.OnMenuListSelectedListener,
		FragmentVideosByCategory.OnDataListSelectedListener, View.OnClickListener {

	Context ctx;
	UserFunctions userFunction = new UserFunctions();
	ActionBar mActionBar;
	Utils utils;

	static final String ARG_ID = "id";

	Bundle bundle;
	AdView adView;
	Dialog dialog;

	private String mCategoryName;
	private String mCategoryId;

	private static final String TAG = "ActivityHome";

	public ActivityHome() {
		super(R.string.app_name);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.actionbar_home, menu);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_home);
		utils = new Utils(ActivityHome.this);

		Intent intent = getIntent();

		mCategoryId = intent.getStringExtra("categoryId");
		// getStringExtra returns null for a missing extra, and whatever arrives is used both as
		// the title and in the fragment arguments.
		mCategoryName = intent.getStringExtra("categoryName");

		// set the title of the current activity to the actionBar
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(mCategoryName);
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.drawer_entry_category))));
		mActionBar.setIcon(R.drawable.ic_collections_view_as_grid);
		mActionBar.setDisplayHomeAsUpEnabled(true);

		FragmentManager fm = getSupportFragmentManager();

		bundle = new Bundle();
		bundle.putString("categoryId", mCategoryId);
		bundle.putString("categoryName", mCategoryName);
		// The flag here is "activityCategory", while the favorites and search screens pass
		// "activityHome" to their fragments.
		bundle.putString("activityFlag", "activityCategory");

		FragmentVideosByCategory fragObjList = new FragmentVideosByCategory();
		fragObjList.setArguments(bundle);

		// A screen recreated after a rotation keeps the fragment restored from its saved state.
		if (savedInstanceState == null) {
			fm.beginTransaction().add(R.id.frame_content, fragObjList).commit();
		}

		adView = (AdView) findViewById(R.id.adView);

		// Counts launches of this screen, not its recreation: the stored value plus one is written
		// back, so 4 becomes 5. ActivityDisclaimer resets it to 0 on acceptance.
		int init_times = utils.loadPreferences(utils.INIT_TIMES);

		if (savedInstanceState == null) {
			utils.savePreferences(utils.INIT_TIMES, init_times + 1);
		}

		// Any value other than 1 shows the overlay, so it reappears on each launch until the user
		// taps it.
		int paramOverlay = utils.loadPreferences(utils.UTILS_OVERLAY);

		if (paramOverlay != 1) {

			showOverLay();

		}

		// Requests from the emulator and from the listed device id are marked as test requests, so
		// those devices receive test ads.
		AdRequest adReq = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("7112F4DDCAD305EFE7A6AEFA6270676F").build();

		adView.loadAd(adReq);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The up arrow just finishes this screen, returning to whatever is below it on the back
		// stack.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onMenuListSelected(int mSelectedMenu) {
		// No finish() follows these starts, so Back from the new screen returns to this category.
		switch (mSelectedMenu) {
		case 0:

			Intent intent = new Intent(this, ActivityCategories.class);
			startActivity(intent);

			break;

		case 1:

			Intent intentFavorite = new Intent(this, ActivityFavorites.class);
			startActivity(intentFavorite);

			break;

		case 2:

			Intent intentSearch = new Intent(this, ActivitySearch.class);
			startActivity(intentSearch);

			break;

		case 3:

			Intent intent2 = new Intent(this, ActivityAbout.class);
			startActivity(intent2);

			break;

		default:
			break;
		}

	}

	@Override
	public void onListSelected(String idSelected) {

		utils.increaseClickCount();

		// Builds the same video URL as the other screens: youtubeURL with the selected id
		// appended.
		Uri url = Uri.parse(userFunction.youtubeURL + idSelected);
		startActivity(new Intent(Intent.ACTION_VIEW, url));

	}

	/**
	 * Covers the screen with a translucent, title-less dialog. Its overlayLayout sends taps to
	 * onClick, which needs this dialog field to have been set here first.
	 */
	private void showOverLay() {

		dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.overlay_view);

		LinearLayout linearOverlay = (LinearLayout) dialog.findViewById(R.id.overlayLayout);
		linearOverlay.setOnClickListener(this);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.overlayLayout:
			// Once 1 is stored, the check in onCreate stops the overlay from showing on later
			// launches.
			utils.savePreferences(utils.UTILS_OVERLAY, 1);
			dialog.dismiss();

			break;
		default:
			break;
		}
	}

}
