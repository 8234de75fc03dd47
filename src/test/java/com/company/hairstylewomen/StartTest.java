/*
 * Checks the launcher ActivityCategories and what it starts: the terms, the rating prompt, and
 * ServiceNotification run through its alarm. The result screens are built from the intents the
 * launcher started, and their answers are fed back with receiveResult. Each test begins with
 * WebServiceStub running; the last one stops it to reach the no-connection paths.
 */
package com.company.hairstylewomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.company.hairstylewomen.libraries.ServiceNotification;
import com.company.hairstylewomen.utils.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: its categories, the terms at each start, the rating prompt after some use and the
 * alarm that looks for new videos.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Made in setUp on the application context, so it shares the app's preference file.
	 */
	private Utils utils;

	@Before
	public void setUp() throws Exception {
		// AsyncTask background work runs inline; the main looper is idled later to deliver
		// results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		utils = new Utils(RuntimeEnvironment.getApplication());
		WebServiceStub.start();
	}

	@After
	public void tearDown() {
		WebServiceStub.stop();
	}

	/**
	 * The category ListView is the first child the launcher adds to frame_content, read after
	 * idling so its rows are in.
	 */
	private static ListView categories(ActivityCategories launcher) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) ((ViewGroup) launcher.findViewById(R.id.frame_content)).getChildAt(0);
	}

	// runs ServiceNotification as the launcher's alarm starts it
	private static List<Notification> notifyService(ActivityCategories launcher) {
		// The launcher's alarm holds a PendingIntent for ServiceNotification; its saved intent
		// starts the service just as the alarm would.
		ScheduledAlarm alarm = shadowOf(launcher.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		Robolectric.buildService(ServiceNotification.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the notifications still posted, so a caller that cancelled them all first sees
		// only new ones.
		return shadowOf(launcher.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void termsOkResetsCountersAndCarriesOnCloseFinishes() {
		// Both counters start at 3, so the reset to 0 by OK is visible, and INIT_TIMES below 5
		// keeps the rating prompt out.
		utils.savePreferences(utils.INIT_TIMES, 3);
		utils.savePreferences(utils.RATING_TRIES, 3);
		ActivityController<ActivityCategories> launcher = Robolectric.buildActivity(ActivityCategories.class).setup();
		Intent terms = shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals(ActivityDisclaimer.class.getName(), terms.getComponent().getClassName());

		ActivityDisclaimer disclaimer = Robolectric.buildActivity(ActivityDisclaimer.class, terms).setup().get();
		click(AlertDialog.BUTTON_POSITIVE);
		// OK answers 1001, which the launcher ignores; close answers another code, which finishes
		// the launcher.
		assertEquals(1001, shadowOf(disclaimer).getResultCode());
		assertTrue(disclaimer.isFinishing());
		assertEquals(0, utils.loadPreferences(utils.INIT_TIMES));
		assertEquals(0, utils.loadPreferences(utils.RATING_TRIES));
		shadowOf(launcher.get()).receiveResult(terms, 1001, null);
		assertFalse(launcher.get().isFinishing());

		disclaimer = Robolectric.buildActivity(ActivityDisclaimer.class, terms).setup().get();
		click(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(launcher.get()).receiveResult(terms, shadowOf(disclaimer).getResultCode(), null);
		assertTrue(launcher.get().isFinishing());
	}

	@Test
	public void ratingLaterTwiceThenNoMoreAndNoStopsIt() {
		// At 5 the launcher's onResume already asks for a rating during setup.
		utils.savePreferences(utils.INIT_TIMES, 5);
		ActivityController<ActivityCategories> launcher = Robolectric.buildActivity(ActivityCategories.class).setup();
		// getNextStartedActivity takes the newest intent, the rating prompt; the next call drops
		// the terms started earlier in onCreate.
		Intent rating = shadowOf(launcher.get()).getNextStartedActivity();
		shadowOf(launcher.get()).getNextStartedActivity();
		for (int later = 1; later <= 2; later++) {
			assertEquals(ActivityRateAppAfterUsing.class.getName(), rating.getComponent().getClassName());
			Robolectric.buildActivity(ActivityRateAppAfterUsing.class, rating).setup();
			// Negative is "later": each press adds one to RATING_TRIES, 1 then 2.
			click(AlertDialog.BUTTON_NEGATIVE);
			assertEquals(later, utils.loadPreferences(utils.RATING_TRIES));
			shadowOf(launcher.get()).receiveResult(rating, 1003, null);
			// the resume that the answer brings asks nothing, the next one asks again
			launcher.pause().resume();
			assertNull(shadowOf(launcher.get()).getNextStartedActivity());
			launcher.pause().resume();
			rating = shadowOf(launcher.get()).getNextStartedActivity();
		}
		// After two laters the prompt finishes itself at once.
		assertTrue(Robolectric.buildActivity(ActivityRateAppAfterUsing.class, rating).setup().get().isFinishing());

		// Back to 0 tries, to show that neutral alone stores 3.
		utils.savePreferences(utils.RATING_TRIES, 0);
		Robolectric.buildActivity(ActivityRateAppAfterUsing.class, rating).setup();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(3, utils.loadPreferences(utils.RATING_TRIES));
	}

	@Test
	public void categoriesShowTheirQuantityAndOpenTheirVideos() {
		ActivityCategories launcher = Robolectric.buildActivity(ActivityCategories.class).setup().get();
		ListView list = categories(launcher);
		// Two categories in rows of name and quantity; tapping row 1 must send the second
		// category's id and name.
		assertEquals(2, list.getCount());
		assertEquals("Braids (17)", list.getItemAtPosition(0));
		list.performItemClick(null, 1, 0);
		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
		assertEquals("2", home.getStringExtra("categoryId"));
		assertEquals("Updos", home.getStringExtra("categoryName"));
	}

	@Test
	public void alarmStartsTheServiceThatNotifiesOfANewerVideoOnce() {
		ActivityCategories launcher = Robolectric.buildActivity(ActivityCategories.class).setup().get();
		List<Notification> posted = notifyService(launcher);
		// One notification, whose last intent opens ActivityHome, and UTILS_NOTIF holds the value
		// the service saved.
		assertEquals(1, posted.size());
		Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
		assertEquals(ActivityHome.class.getName(), opened[opened.length - 1].getComponent().getClassName());
		assertEquals("v0022", utils.loadString(utils.UTILS_NOTIF));

		// With the notification cleared, a second run finds the same newest video and posts
		// nothing.
		launcher.getSystemService(NotificationManager.class).cancelAll();
		assertTrue(notifyService(launcher).isEmpty());
	}

	@Test
	public void withoutTheServerListsShowAToastAndNothingIsNotified() {
		// Stopped before the launcher is built, so every request below gets no answer.
		WebServiceStub.stop();
		ActivityCategories launcher = Robolectric.buildActivity(ActivityCategories.class).setup().get();
		assertEquals(0, categories(launcher).getCount());
		assertEquals(launcher.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Robolectric.buildActivity(ActivityHome.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(launcher.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
		// Without an answer the service posts nothing.
		assertTrue(notifyService(launcher).isEmpty());
	}
}
