/*
 * Reuses the paging of FragmentVideosByCategory with another page source: getPage asks the search
 * service for the keyword, and the search button resets the paging before each new search. Until
 * the first search mKeyword is null, so the load started when the fragment is created fetches
 * nothing.
 */
package com.company.hairstylewomen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.company.hairstylewomen.R;

import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * A keyword field and a button: lists the videos whose names hold the keyword, a page at a time.
 */
public class FragmentSearch extends FragmentVideosByCategory implements View.OnClickListener {

	public interface OnListSelectedListener extends OnDataListSelectedListener {
	}

	private EditText mKeywordText;
	// URL-encoded; null before the first search
	private String mKeyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		mKeywordText = (EditText) view.findViewById(R.id.keyword);
		view.findViewById(R.id.search).setOnClickListener(this);
		return view;
	}

	@Override
	void loadVideos() {
		// Null means no search yet, as in the load run by onActivityCreated.
		if (mKeyword != null) {
			super.loadVideos();
		}
	}

	@Override
	JSONArray getPage(int start) {
		return videos(userFunction.searchByName(mKeyword, start, lang), userFunction.array_place_by_search);
	}

	// the search button
	@Override
	public void onClick(View v) {
		String keyword = mKeywordText.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(getActivity(), R.string.empty_keyword, Toast.LENGTH_SHORT).show();
			return;
		}
		// URLEncoder turns "french twist" into "french+twist" before it goes into the request.
		mKeyword = URLEncoder.encode(keyword);
		// Back to the first page with the old rows removed, so the new keyword's results don't
		// append below the previous ones.
		mStartIndex = 0;
		((ArrayAdapter<?>) getListAdapter()).clear();
		loadVideos();
	}
}
