package com.company.hairstylewomen;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.company.hairstylewomen.fragments.FragmentMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Base of the screens with an action bar: the title, and the sliding menu that holds
 * FragmentMenu. Up shows or hides the menu.
 */
public class ActivityBase extends SherlockFragmentActivity implements FragmentMenu.OnMenuListSelectedListener {

	// The screens of the menu entries, in the menu's order
	private static final Class<?>[] MENU_SCREENS = { ActivityCategories.class, ActivityFavorites.class,
			ActivitySearch.class, ActivityAbout.class };

	private int mTitleRes;
	private SlidingMenu mSlidingMenu;

	public ActivityBase(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);

		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMenu(R.layout.menu_frame);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new FragmentMenu()).commit();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mSlidingMenu.toggle(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the entry's screen, or closes the menu when the entry is this screen. The screens that
	 * route the entries otherwise override this.
	 */
	@Override
	public void onMenuListSelected(int mSelectedMenu) {
		if (getClass() == MENU_SCREENS[mSelectedMenu]) {
			mSlidingMenu.toggle(true);
		} else {
			startActivity(new Intent(this, MENU_SCREENS[mSelectedMenu]));
		}
	}
}
