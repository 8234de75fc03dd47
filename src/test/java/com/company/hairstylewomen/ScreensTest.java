/*
 * Drives the video screens through Robolectric against WebServiceStub, started before each test
 * and stopped after. AsyncTask work runs inline on the calling thread while onPostExecute waits on
 * the main looper, so the helpers idle the looper before reading a list. Saved preferences last
 * through a test, which lets a star tapped on one screen show on another and clicks on one screen
 * count toward an interstitial on the next.
 */
package com.company.hairstylewomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.company.hairstylewomen.fragments.FragmentFavorites;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.Utils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens of the videos, reached through the stand-in web service, and the screens around them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Opens the same preference file as the app, so tests can read the counters the screens write.
	 */
	private Utils utils = new Utils(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		// Runs each AsyncTask's background step at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WebServiceStub.start();
	}

	@After
	public void tearDown() {
		WebServiceStub.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling first lets queued onPostExecute calls fill the list before it is read.
	 */
	static ListView list(ActivityBase activity) {
		idle();
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_content)).getListView();
	}

	/**
	 * A count of 1 shows that a recreated screen holds a single list, not one added per creation.
	 */
	static int contents(ActivityBase activity) {
		return ((ViewGroup) activity.findViewById(R.id.frame_content)).getChildCount();
	}

	/**
	 * getChildAt counts only the rows laid out on screen, so row must be one of those.
	 */
	static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
	}

	static ActivityHome home(Intent intent) {
		return Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
	}

	@Test
	public void categoryListsPagesToItsEndAndNoCategoryListsTheLatest() {
		// Category "1" gives a first page of 15 rows; selecting row 14 reaches the end, onScroll
		// loads the next page, and its 2 rows make 17.
		ListView list = list(home(new Intent().putExtra("categoryId", "1").putExtra("categoryName", "Braids")));
		assertEquals(15, list.getCount());
		assertEquals("Heart braid", title(list, 0));
		list.setSelection(14);
		idle();
		assertEquals(17, list.getCount());

		// rebuilt as after a rotation: still one list, and no further launch counted
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().recreate().get();
		list = list(home);
		assertEquals(15, list.getCount());
		assertEquals("Braided bun", title(list, 0));
		assertEquals(1, contents(home));
		// The first home and this one are counted as launches, the recreate isn't.
		assertEquals(2, utils.loadPreferences(utils.INIT_TIMES));
		assertTrue(home.onOptionsItemSelected(up(home)));
		assertTrue(home.isFinishing());
	}

	@Test
	public void tapOpensTheVideoAndCountsTheClick() {
		ActivityHome home = home(new Intent());
		ListView list = list(home);
		// Tapping row 1 must start an activity whose data is that video's link, and raise
		// CLICK_COUNT from 0 to 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("http://www.youtube.com/watch?v=sCi1Wo9tQ8u", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(1, utils.loadPreferences("CLICK_COUNT"));
	}

	@Test
	public void starKeepsTheVideoInFavoritesUntilUnstarred() {
		// Stars row 0 of the latest videos, which saves it under ARRAY_FAVORITES.
		list(home(new Intent())).getChildAt(0).findViewById(R.id.favorite).performClick();

		ActivityFavorites screen = Robolectric.buildActivity(ActivityFavorites.class).setup().recreate().get();
		ListView favorites = list(screen);
		assertEquals(1, contents(screen));
		assertEquals(1, favorites.getCount());
		assertEquals("Braided bun", title(favorites, 0));
		CheckBox star = (CheckBox) favorites.getChildAt(0).findViewById(R.id.favorite);
		assertTrue(star.isChecked());
		// Unchecking removes the video again, leaving the saved array empty.
		star.performClick();
		assertTrue(new UserFunctions().loadArray(FragmentFavorites.ARRAY_FAVORITES, star.getContext()).isEmpty());
	}

	@Test
	public void searchEncodesTheKeywordAndRefusesAnEmptyOne() {
		ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().recreate().get();
		ListView list = list(search);
		assertEquals(1, contents(search));
		// The field is still empty, so the button must show the empty-keyword toast and search
		// nothing.
		search.findViewById(R.id.search).performClick();
		assertEquals(search.getString(R.string.empty_keyword), ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.keyword)).setText("french twist");
		search.findViewById(R.id.search).performClick();
		idle();
		assertEquals(1, list.getCount());
		assertEquals("French twist", title(list, 0));
	}

	/**
	 * A menu item with the home id stands for a press on the action bar's Up.
	 */
	static ActionMenuItem up(ActivityBase activity) {
		return new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "");
	}

	/**
	 * Counts log lines under the "Ads" tag whose message matches exactly.
	 */
	static long adLogs(String message) {
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
	}

	@Test
	public void overlayShowsUntilTappedOnce() {
		home(new Intent());
		Dialog overlay = ShadowDialog.getLatestDialog();
		assertTrue(overlay.isShowing());
		// Tapping the overlay hides it, and the second home below shows no new one.
		overlay.findViewById(R.id.overlayLayout).performClick();
		assertFalse(overlay.isShowing());
		home(new Intent());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backAsksBeforeLeavingAndShowsTheInterstitial() {
		ActivityFavorites favorites = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
		favorites.onBackPressed();
		// Neutral keeps the screen open; positive below finishes it and shows one interstitial.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(favorites.isFinishing());
		favorites.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(favorites.isFinishing());
		assertEquals(1, adLogs("interstitial shown over ActivityFavorites"));
	}

	@Test
	public void bannersLoadAndEveryFifthClickOnSearchShowsAnInterstitial() {
		ListView list = list(home(new Intent()));
		assertEquals(1, adLogs("banner: request, test devices [emulator, 719D6FA46C2F9CD44314AD75B0D4859B]"));
		// Five clicks on the home list bring CLICK_COUNT to 5 with no interstitial over
		// ActivityHome.
		for (int click = 0; click < 5; click++) {
			list.performItemClick(list.getChildAt(0), 0, 0);
		}
		ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
		assertEquals(1, adLogs("banner: request, test devices []"));
		list = list(search);
		((EditText) search.findViewById(R.id.keyword)).setText("braid");
		search.findViewById(R.id.search).performClick();
		idle();
		// The search clicks go on from 5, so only the fifth of them, the tenth in all, shows the
		// interstitial.
		for (int click = 0; click < 5; click++) {
			assertEquals(0, adLogs("interstitial shown over ActivitySearch"));
			list.performItemClick(list.getChildAt(0), 0, 0);
		}
		assertEquals(1, adLogs("interstitial shown over ActivitySearch"));
		assertEquals(0, adLogs("interstitial shown over ActivityHome"));
	}

	@Test
	public void menuEntriesReachTheirScreensAndUpTogglesTheMenu() {
		Class<?>[] entries = { ActivityCategories.class, ActivityFavorites.class, ActivitySearch.class, ActivityAbout.class };
		// Each entry is tried on a fresh copy of both screens: the screen's own entry toggles the
		// menu, which Up then hides, and any other entry starts its screen.
		for (Class<?> screen : new Class<?>[] { ActivityCategories.class, ActivityFavorites.class }) {
			for (int entry = 0; entry < entries.length; entry++) {
				ActivityBase activity = (ActivityBase) Robolectric.buildActivity(screen.asSubclass(ActivityBase.class)).setup().get();
				SlidingMenu menu = activity.getSlidingMenu();
				((ListView) menu.findViewById(android.R.id.list)).performItemClick(null, entry, 0);
				if (screen == entries[entry]) {
					assertEquals(View.VISIBLE, menu.getVisibility());
					activity.onOptionsItemSelected(up(activity));
					assertEquals(View.GONE, menu.getVisibility());
				} else {
					assertEquals(entries[entry].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				}
			}
		}
	}

	@Test
	public void aboutShowsTheAppsNameAndText() {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		// setContentView put the about text view first in the content frame.
		String text = ((TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertTrue(text.startsWith(about.getString(R.string.app_name)));
		assertTrue(text.endsWith(about.getString(R.string.about_text)));
	}
}
