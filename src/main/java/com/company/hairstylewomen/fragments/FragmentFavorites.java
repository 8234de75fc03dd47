package com.company.hairstylewomen.fragments;

/**
 * Lists every video kept under ARRAY_FAVORITES, all at once.
 */
public class FragmentFavorites extends FragmentVideosByCategory {

	// the one array name that the stars save to and this list loads
	public static final String ARRAY_FAVORITES = "favorites";

	@Override
	void loadVideos() {
		mVideos.addAll(userFunction.loadArray(ARRAY_FAVORITES, getActivity()));
	}
}
