package com.company.hairstylewomen;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name and a short text of what it does.
 */
public class ActivityAbout extends ActivityBase {

	public ActivityAbout() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(24, 24, 24, 24);
		about.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.about_text));
		setContentView(about);
	}
}
