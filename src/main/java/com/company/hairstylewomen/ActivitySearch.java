/*
 * Hosts the search fragment beside a left sliding menu and a banner ad. A menu pick either
 * rebuilds the search fragment in place or starts another section and finishes this screen. A
 * result chosen in the fragment raises the stored click count and opens the video URL built from
 * its id. Pressing Back preloads an exit interstitial and offers to exit, to stay, or to open the
 * app's store page.
 */
package com.company.hairstylewomen;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.company.hairstylewomen.ads.Ads;
import com.company.hairstylewomen.fragments.FragmentMenu;
import com.company.hairstylewomen.fragments.FragmentSearch;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ActivitySearch extends ActivityBase implements FragmentMenu.OnMenuListSelectedListener,
		FragmentSearch.OnListSelectedListener, View.OnClickListener {

	Bundle bundle;
	AdView adView;

	/**
	 * Supplies youtubeURL, the base onto which a selected id is appended.
	 */
	UserFunctions userFunction = new UserFunctions();
	Utils utils;
	ActionBar actionbar;

	private static final String TAG = "ActivitySearch";

	public ActivitySearch() {
		super(R.string.app_name);
	}

	protected Fragment mFrag;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		utils = new Utils(ActivitySearch.this);
		// Among these screens only this one also hands itself to Utils through setActivity.
		utils.setActivity(this);

		adView = (AdView) findViewById(R.id.adView);

		// customize the SlidingMenu
		SlidingMenu sm = new SlidingMenu(this);
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setFadeDegree(0.35f);
		sm.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

		// set the title of the current activity to the actionBar
		actionbar = getSupportActionBar();
		actionbar.setTitle(getString(R.string.activity_search_title));
		// The color resource is read as text and parsed, so it must be in a form Color.parseColor
		// accepts, or this line throws.
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.drawer_entry_search))));
		actionbar.setIcon(R.drawable.ic_search);

		// set and displays the FragmentList
		bundle = new Bundle();
		// The same bundle is reused by the menu's case 2 when the search fragment is rebuilt.
		bundle.putString("activityFlag", "activityHome");

		FragmentSearch fragObjList = new FragmentSearch();
		fragObjList.setArguments(bundle);
		// A screen recreated after a rotation keeps the fragment restored from its saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragObjList).commit();
		}

		Ads.loadAds(adView);

	}

	@Override
	public void onListSelected(String mIdSelected) {

		utils.increaseClickCount();

		// The id is appended directly, so an id "abc" becomes youtubeURL followed by "abc".
		Uri url = Uri.parse(userFunction.youtubeURL + mIdSelected);
		startActivity(new Intent(Intent.ACTION_VIEW, url));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onMenuListSelected(int mSelectedMenu) {
		// Entry 0 opens categories, 1 opens favorites and 3 opens about, each finishing this
		// screen. Entry 2 rebuilds search in place, and other indexes are ignored.
		switch (mSelectedMenu) {
		case 0:

			Intent intent = new Intent(this, ActivityCategories.class);
			startActivity(intent);
			finish();

			break;

		case 1:

			Intent intent1 = new Intent(this, ActivityFavorites.class);
			startActivity(intent1);
			finish();

			break;

		case 2:

			FragmentSearch fragObjList = new FragmentSearch();
			fragObjList.setArguments(bundle);
			// replace drops the current search fragment, so a new, empty search takes its place.
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragObjList).commit();
			// toggle(true) flips the sliding menu's state with animation; here it hides the menu
			// the selection came from.
			getSlidingMenu().toggle(true);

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
	public void onBackPressed() {

		// The interstitial starts loading before the dialog appears, so it may be ready if the
		// user confirms.
		utils.preloadInteristialSalida(this);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setTitle(R.string.exit);
		alertDialogBuilder.setMessage(R.string.message_exit);

		// set positive button: Yes message
		alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// The interstitial is shown before finishing this screen, on top of whatever
				// remains.
				utils.showInteristialSalida();
				ActivitySearch.this.finish();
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

				Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
				try {
					// If no store app handles the link, the exception is swallowed and the dialog
					// just closes.
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {

				}

			}
		});

		// show alert
		alertDialogBuilder.show();

	}
}
