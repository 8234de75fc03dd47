/*
 * Hosts the favorites list fragment beside a left sliding menu and a banner ad. A menu pick either
 * rebuilds the favorites fragment in place or starts another section and finishes this screen. A
 * tapped list item raises the stored click count and opens a video URL built from the item id.
 * Pressing Back opens an exit dialog. The dialog first preloads an exit interstitial so that it
 * can be shown if the user confirms, and it also offers a link to the app's store page.
 */
package com.company.hairstylewomen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.company.hairstylewomen.ads.Ads;
import com.company.hairstylewomen.fragments.FragmentFavorites;
import com.company.hairstylewomen.fragments.FragmentMenu;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ActivityFavorites extends ActivityBase implements FragmentMenu.OnMenuListSelectedListener,
		FragmentFavorites.OnDataListSelectedListener, View.OnClickListener {

	Context ctx;
	/**
	 * Supplies youtubeURL, the base onto which a selected item id is appended.
	 */
	UserFunctions userFunction = new UserFunctions();
	static final String ARG_ID = "id";
	private ActionBar actionbar;
	Utils utils;
	Bundle bundle;
	AdView adView;
	Dialog dialog;

	private static final String TAG = "ActivityFavorites";

	public ActivityFavorites() {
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
		utils = new Utils(ActivityFavorites.this);

		adView = (AdView) findViewById(R.id.adView);

		// customize the SlidingMenu
		SlidingMenu sm = new SlidingMenu(this);
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setFadeDegree(0.35f);
		sm.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

		// set the title of the current activity to the actionBar
		actionbar = getSupportActionBar();
		actionbar.setTitle(getString(R.string.activity_favorites_title));
		// The color resource is read as text and parsed, so it must be in a form Color.parseColor
		// accepts, or this line throws IllegalArgumentException.
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.drawer_entry_favorites))));
		actionbar.setIcon(R.drawable.ic_rating_important_default);

		bundle = new Bundle();
		// The menu's case 1 reuses this same bundle when it rebuilds the fragment, so both
		// instances get the same arguments.
		bundle.putString("activityFlag", "activityHome");

		FragmentFavorites fragObjList = new FragmentFavorites();
		fragObjList.setArguments(bundle);

		// A screen recreated after a rotation keeps the fragment restored from its saved state.
		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			fm.beginTransaction().add(R.id.frame_content, fragObjList).commit();
		}

		Ads.loadAds(adView);
	}

	@Override
	public void onMenuListSelected(int mSelectedMenu) {
		// Entry 0 opens categories, 2 opens search and 3 opens about, each finishing this screen.
		// Entry 1 reloads favorites in place, and any other index is ignored.
		switch (mSelectedMenu) {
		case 0:

			Intent intent = new Intent(this, ActivityCategories.class);
			startActivity(intent);
			finish();

			break;

		case 1:

			FragmentFavorites fragObjList = new FragmentFavorites();

			fragObjList.setArguments(bundle);
			// replace rather than add, so the old favorites fragment is removed and only one list
			// occupies frame_content.
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragObjList).commit();

			// toggle(true) flips the sliding menu's state with animation; here it hides the menu
			// the selection came from.
			getSlidingMenu().toggle(true);

			break;

		case 2:

			Intent intent1 = new Intent(this, ActivitySearch.class);
			startActivity(intent1);
			finish();

			break;

		case 3:

			Intent intent2 = new Intent(this, ActivityAbout.class);
			startActivity(intent2);
			finish();

			break;

		default:
			break;
		}

	}

	@Override
	public void onListSelected(String idSelected) {

		utils.increaseClickCount();

		// The id is appended with no separator, so for an id "abc" the result is youtubeURL
		// followed directly by "abc".
		Uri url = Uri.parse(userFunction.youtubeURL + idSelected);
		startActivity(new Intent(Intent.ACTION_VIEW, url));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.overlayLayout:
			// Storing 1 under UTILS_OVERLAY is the value ActivityHome checks to skip its first-run
			// overlay.
			utils.savePreferences(utils.UTILS_OVERLAY, 1);
			dialog.dismiss();

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// Preloading before the dialog appears gives the interstitial time to load while the user
		// reads.
		utils.preloadInteristialSalida(this);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setTitle(R.string.exit);
		alertDialogBuilder.setMessage(R.string.message_exit);

		// set positive button: Yes message
		alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				utils.showInteristialSalida();

				ActivityFavorites.this.finish();
			}
		});

		// set neutral button: No message
		alertDialogBuilder.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.menu_rate, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// The market: scheme opens this package's page in a store app on the device.
				Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
				try {
					// If no app handles the link, the exception is swallowed and the dialog simply
					// closes.
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {

				}

			}
		});

		// show alert
		alertDialogBuilder.show();

	}

}
