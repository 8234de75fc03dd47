/*
 * Builds request URLs for a video API by joining a base path, a service name and query parameters,
 * then fetches each one through JSONParser.getJSONFromUrl and returns the parsed object. Every
 * fetch method overwrites the shared webService field before calling the parser. The public key
 * and array names tell callers which fields to read from each response. The rest of the class
 * stores a list of VideoDM in SharedPreferences as a Gson JSON string, and the add, remove and
 * lookup helpers each follow a load-modify-save pattern over that list.
 */
package com.company.hairstylewomen.libraries;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.company.hairstylewomen.R;
import com.company.hairstylewomen.utils.VideoDM;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Class which uses the {@link JSONParser} to handle all webservices calls
 * 
 */
public class UserFunctions {
	private static final String TAG = "UserFunctions.java";

	/* Variables */
	private String webService;

	/* URLs */
	private final String Server = "http://www.hairstyle-videos.example/";
	private final String folderMain = "app-hairstylewomen/";
	private final String folderApi = "api/";
	/**
	 * Base for API services; URLAdmin omits the api folder and is used for description pages.
	 */
	private final String URLApi = Server + folderMain + folderApi;
	public final String URLAdmin = Server + folderMain;
	public final String youtubeURL = "http://www.youtube.com/watch?v=";
	

	// Service names
	private final String service_latest_videos = "latest_videos?";
	/**
	 * Service names end in "?" so the parameter strings can follow directly; service_currency
	 * takes no parameters and has none.
	 */
	private final String service_notif = "notify_new_deal?";
	private final String service_category_list = "category_list?";
	private final String service_video_by_category = "video_by_category?";
	private final String service_video_detail = "video_detail?";
	private final String service_video_by_search = "video_by_search_name?";
	private final String service_currency = "currency";
	public final String service_view_deal = "view-deal.php?";
	private final String service_desc = "description.php?";

	/* Parameter names - Values */
	private final String param_start_index = "start_index=";
	/**
	 * Parameter names end in "=" and take their value appended as given; callers join pairs with
	 * "&".
	 */
	private final String param_items_per_page = "items_per_page=";
	private final String param_category_id = "category_id=";
	private final String param_item_id = "id=";
	private final String param_lang = "lang=";
	private final String param_keyword = "keyword=";

	/* JSON - KEYs */
	/* Video Details */
	public final String key_id = "id";
	public final String key_video_title = "title";
	public final String key_video_date_start = "start_date";
	public final String key_video_date_end = "end_date";
	public final String key_video_image = "image";
	public final String key_video_duration = "duration_video";
	public final String key_video_id_video = "id_video";
	public final String key_video_tool = "tool";
	/**
	 * English and Spanish labels for the tool field.
	 */
	public final String key_video_with_loom_en = "Loom";
	public final String key_video_without_loom_en = "No Loom";
	public final String key_video_with_loom_es = "Con Telar";
	public final String key_video_without_loom_es = "Sin Telar";
	/* Category Details */
	public final String key_category_id = "category_id";
	public final String key_category_name = "category_name";
	public final String key_category_marker = "category_marker";
	public final String key_category_quantity = "quantity";
	public final String key_currency_code = "code";

	/* JSON-Main Single Array */
	public final String array_latest_videos = "latestVideos";
	/**
	 * Top-level array names in the responses; ServiceNotification reads array_latest_videos from
	 * the getNotif response.
	 */
	public final String array_category_list = "categoryList";
	public final String array_video_detail = "videoDetail";
	public final String array_place_by_search = "videoBySearchName";
	public final String array_video_by_category = "videoByCategory";
	public final String array_currency = "currency";

	// load URL
	public final String varLoadURL = URLAdmin + service_desc + param_item_id;

	/* Gets values */
	public final int valueItemsPerPage = 15;

	/**
	 * One parser per instance, created in the constructor and used by every fetch method.
	 */
	private JSONParser jsonParser;

	// constructor
	public UserFunctions() {
		jsonParser = new JSONParser();
	}

	/* Deal notify */
	public JSONObject getNotif() {
		// Takes no parameters; ServiceNotification reads the first entry's key_id from this
		// response.
		webService = URLApi + service_notif;

		JSONObject json = jsonParser.getJSONFromUrl(webService);
		return json;
	}
	
	/* Latest Videos */
	public JSONObject latestVideos(int valueStartIndex,
			String lang) {
		// For example, latestVideos(30, "en") requests
		// latest_videos?lang=en&start_index=30&items_per_page=15, so start_index advances by 15
		// per page.
		webService = URLApi + service_latest_videos
				+ param_lang + lang + "&"
				+ param_start_index + valueStartIndex + "&"
				+ param_items_per_page + valueItemsPerPage;

		JSONObject json = jsonParser.getJSONFromUrl(webService);
		Log.w(TAG, "url: " + webService);
		return json;

	}

	/* Video Details */
	public JSONObject videoDetail(String dealId) {
		// The id is appended unchanged as the only parameter.
		webService = URLApi + service_video_detail
				+ param_item_id + dealId;

		JSONObject json = jsonParser.getJSONFromUrl(webService);
		// return json
		return json;
	}

	/* Category list */
	public JSONObject categoryList(String lang) {
		// The language code selects the category names returned.
		webService = URLApi + service_category_list
				+ param_lang + lang;
		JSONObject json = jsonParser.getJSONFromUrl(webService);
		Log.w(TAG, "url: " + webService);
		return json;
	}

	/* Search Videos by Category */
	public JSONObject videoByCategory(String valueCategoryId,
			int valueStartIndex, String lang) {
		// Parameter order is category_id, lang, start_index, items_per_page, each value appended
		// as given.
		webService = URLApi + service_video_by_category
				+ param_category_id + valueCategoryId + "&"
				+ param_lang + lang + "&"
				+ param_start_index + valueStartIndex + "&"
				+ param_items_per_page + valueItemsPerPage;

		JSONObject json = jsonParser.getJSONFromUrl(webService);
		Log.w(TAG, "url: " + webService);
		return json;
	}

	/* Search Videos by keyword */
	public JSONObject searchByName(String valueKeyName,
			int valueStartIndex, String lang) {
		// The keyword is concatenated directly into the query string without encoding.
		webService = URLApi + service_video_by_search
				+ param_keyword + valueKeyName + "&"
				+ param_lang + lang + "&"
				+ param_start_index + valueStartIndex + "&"
				+ param_items_per_page + valueItemsPerPage;
		JSONObject json = jsonParser.getJSONFromUrl(webService);
		return json;
	}

	/* Get Currency */
	public JSONObject currency() {
		// No "?" and no parameters, so the URL is just the API base plus the service name.
		webService = URLApi + service_currency;
		JSONObject json = jsonParser.getJSONFromUrl(webService);
		return json;
	}

	/*
	 * Get description by id
	 */
	public JSONObject loadURL(String dealId) {
		// Same address pattern as varLoadURL with the id appended, but on the admin base rather
		// than the API base.
		webService = URLAdmin + service_desc + param_item_id
				+ dealId;

		JSONObject json = jsonParser.getJSONFromUrl(webService);

		return json;
	}

	// Save and load ArrayList from SharedPreferences.
	// loading:
	public ArrayList<VideoDM> loadArray(
			String arrayName, Context mContext) {
		// The preferences file name comes from a string resource; mode 0 is Context.MODE_PRIVATE.
		String spFilename = mContext.getString(R.string.sharedpreference_privatefile);
		SharedPreferences prefs = mContext.getSharedPreferences(spFilename,
				0);

		prefs.getInt(arrayName + "_size", 0);

		// Get ArrayList from JSON
		Gson gson = new Gson();
		String json = prefs.getString(arrayName, "");
		Type type = new TypeToken<List<VideoDM>>() {
		}.getType();
		List<VideoDM> array = gson.fromJson(json, type);
		ArrayList<VideoDM> videoList; 
		// A missing key or a null parse result yields an empty list, so callers never receive
		// null.
		if(array==null)
			videoList = new ArrayList<VideoDM>();
		  else
			videoList = (ArrayList<VideoDM>) array;

		return videoList;
	}

	// saving:
	public boolean saveArray(
			ArrayList<VideoDM> favList, String arrayName,
			Context mContext) {
		String spFilename = mContext.getString(R.string.sharedpreference_privatefile);
		SharedPreferences prefs = mContext.getSharedPreferences(spFilename,
				0);

		SharedPreferences.Editor editor = prefs.edit();
		// The size is written next to the JSON string under arrayName + "_size".
		editor.putInt(arrayName + "_size", favList.size());

		// Put ArrayList as JSON
		Gson gson = new Gson();
		String jsonArray = gson.toJson(favList);
		editor.putString(arrayName, jsonArray);

		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/**
	 * Returns false without writing when the list already contains the video, judged by
	 * VideoDM.equals.
	 */
	public boolean saveItemToArray(VideoDM video, String arrayName, Context mContext) {
		Boolean result = false;
		ArrayList<VideoDM> array = this.loadArray(arrayName, mContext);

		// is video not already added? add it
		if (!array.contains(video)) {
			array.add(video);
			result = this.saveArray(array, arrayName,
					mContext);
		}
		return result;
	}

	public boolean deleteItemfromArray(VideoDM video,
			String arrayName, Context mContext) {
		ArrayList<VideoDM> array = this.loadArray(
				arrayName, mContext);
		// remove relies on VideoDM.equals; the list is saved even when nothing matched, and the
		// return value reports whether an item was removed.
		Boolean result = array.remove(video);
		this.saveArray(array, arrayName, mContext);
		return result;
	}

	// Is Video a Favorite?
	public boolean isInArrayFavorite(
			VideoDM video, String arrayName,
			Context mContext) {
		ArrayList<VideoDM> array = this.loadArray(
				arrayName, mContext);

		// Reads the stored list on every call, so the answer reflects the latest saveArray.
		return array.contains(video);
	}

}
