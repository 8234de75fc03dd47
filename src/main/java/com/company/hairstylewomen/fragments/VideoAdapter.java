/*
 * Builds one row per VideoDM in the list it is given and reads and writes the favorites array
 * through the star on each row. getView stores the row's video in the star's tag and onClick reads
 * it back, so one listener serves every row.
 */
package com.company.hairstylewomen.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.company.hairstylewomen.R;
import com.company.hairstylewomen.libraries.UserFunctions;
import com.company.hairstylewomen.utils.VideoDM;

import java.util.List;

/**
 * The row of a video in every list: its title, its duration and the star that keeps it in the
 * favorites.
 */
public class VideoAdapter extends ArrayAdapter<VideoDM> implements View.OnClickListener {

	UserFunctions userFunction = new UserFunctions();

	public VideoAdapter(Context context, List<VideoDM> videos) {
		super(context, R.layout.row_video, videos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps its views, and every field below is set again for the new position.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.row_video, parent, false);
		}
		VideoDM video = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(video.title);
		((TextView) row.findViewById(R.id.duration)).setText(video.duration);

		CheckBox star = (CheckBox) row.findViewById(R.id.favorite);
		// Retagged on each bind, since a recycled star would otherwise still point at the video of
		// its old row.
		star.setTag(video);
		// Read from the saved array on each bind, so a star unchecked on one list shows unchecked
		// on the others too.
		star.setChecked(userFunction.isInArrayFavorite(video, FragmentFavorites.ARRAY_FAVORITES, getContext()));
		star.setOnClickListener(this);
		return row;
	}

	// the star was tapped: it is already checked or unchecked
	@Override
	public void onClick(View v) {
		VideoDM video = (VideoDM) v.getTag();
		if (((CheckBox) v).isChecked()) {
			userFunction.saveItemToArray(video, FragmentFavorites.ARRAY_FAVORITES, getContext());
		} else {
			userFunction.deleteItemfromArray(video, FragmentFavorites.ARRAY_FAVORITES, getContext());
		}
	}
}
