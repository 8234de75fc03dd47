package com.company.hairstylewomen.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.company.hairstylewomen.R;

/**
 * The sliding menu's entries: 0 categories, 1 favorites, 2 search, 3 about. A tap hands the
 * entry's position to the host activity.
 */
public class FragmentMenu extends ListFragment {

	public interface OnMenuListSelectedListener {
		public void onMenuListSelected(int mSelectedMenu);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.menu_entries)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((OnMenuListSelectedListener) getActivity()).onMenuListSelected(position);
	}
}
