package com.company.hairstylewomen.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.company.hairstylewomen.R;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.VideoDM;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the videos of the categoryId argument, or the latest videos when it is null, a page at a
 * time: the next page is appended when the list is scrolled to its end. FragmentSearch and
 * FragmentFavorites list theirs the same way.
 */
public class FragmentVideosByCategory extends ListFragment implements AbsListView.OnScrollListener {

	public interface OnDataListSelectedListener {
		public void onListSelected(String idSelected);
	}

	UserFunctions userFunction = new UserFunctions();
	String lang = Locale.getDefault().getLanguage();

	ArrayList<VideoDM> mVideos = new ArrayList<VideoDM>();
	int mStartIndex = 0;
	// true while the last page was full, so that the server may hold more
	boolean mMorePages = false;
	private String mCategoryId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCategoryId = getArguments().getString("categoryId");
		setListAdapter(new VideoAdapter(getActivity(), mVideos));
		getListView().setOnScrollListener(this);
		loadVideos();
	}

	void loadVideos() {
		mMorePages = false;
		new getDataAsync().execute();
	}

	/**
	 * The page of videos from the index start on, or null without an answer. Runs off the main
	 * thread.
	 */
	JSONArray getPage(int start) {
		if (mCategoryId == null) {
			return videos(userFunction.latestVideos(start, lang), userFunction.array_latest_videos);
		}
		return videos(userFunction.videoByCategory(mCategoryId, start, lang), userFunction.array_video_by_category);
	}

	static JSONArray videos(JSONObject json, String arrayName) {
		return json == null ? null : json.optJSONArray(arrayName);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((OnDataListSelectedListener) getActivity()).onListSelected(mVideos.get(position).idVideo);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mMorePages && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadVideos();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/* get a page of videos from server */
	public class getDataAsync extends AsyncTask<Void, Void, JSONArray> {
		@Override
		protected JSONArray doInBackground(Void... arg0) {
			return getPage(mStartIndex);
		}

		@Override
		protected void onPostExecute(JSONArray page) {
			if (page == null) {
				Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < page.length(); i++) {
				JSONObject video = page.optJSONObject(i);
				mVideos.add(new VideoDM(video.optString(userFunction.key_id),
						video.optString(userFunction.key_video_title), video.optString(userFunction.key_video_image),
						video.optString(userFunction.key_video_duration), video.optString(userFunction.key_video_id_video)));
			}
			mStartIndex += userFunction.valueItemsPerPage;
			mMorePages = page.length() == userFunction.valueItemsPerPage;
			((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
		}
	}
}
