/*
 * Robolectric tests of UserFunctions: one runs its web calls against the local WebServiceStub, the
 * other stores favorites under the key "f" in the test application's context.
 */
package com.company.hairstylewomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.VideoDM;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserFunctionsTest {

	private UserFunctions userFunction = new UserFunctions();

	/**
	 * Gives entry 0 of the named array; org.json throws if the array is absent or empty.
	 */
	private JSONObject first(JSONObject json, String arrayName) throws Exception {
		return json.getJSONArray(arrayName).getJSONObject(0);
	}

	@Test
	public void webCallsGiveTheServersAnswerToTheirQuery() throws Exception {
		// start sets the JVM's http.proxyHost and http.proxyPort to its local server, so it has to
		// run before the first call.
		WebServiceStub.start();
		try {
			JSONArray latest = userFunction.latestVideos(15, "en").getJSONArray(userFunction.array_latest_videos);
			assertEquals(5, latest.length());
			// v0005 comes first because the stub reverses the rows of videos.tsv so that the
			// newest video comes first.
			assertEquals("v0005", latest.getJSONObject(0).getString(userFunction.key_id));
			assertEquals("Fishtail braid",
					first(userFunction.videoDetail("v0003"), userFunction.array_video_detail).getString(userFunction.key_video_title));
			assertEquals("v0021", first(userFunction.loadURL("v0021"), userFunction.array_video_detail).getString(userFunction.key_id));
			assertEquals(2, userFunction.currency().getJSONArray(userFunction.array_currency).length());
		} finally {
			// Placed in finally so that the server stops even when an assertion fails.
			WebServiceStub.stop();
		}
	}

	@Test
	public void favoritesHoldAVideoOnceByItsId() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertTrue(userFunction.saveItemToArray(new VideoDM("v0001", "French braid", "", "3:10", "aKq3Ew1bY0c"), "f", ctx));
		// Shares only its id with the saved video, so the next checks show that duplicates and
		// deletion go by id and that the first entry is kept.
		VideoDM sameId = new VideoDM("v0001", "", "", "", "");
		assertFalse(userFunction.saveItemToArray(sameId, "f", ctx));
		assertEquals("French braid", userFunction.loadArray("f", ctx).get(0).title);
		assertTrue(userFunction.deleteItemfromArray(sameId, "f", ctx));
		assertFalse(userFunction.isInArrayFavorite(sameId, "f", ctx));
	}
}
