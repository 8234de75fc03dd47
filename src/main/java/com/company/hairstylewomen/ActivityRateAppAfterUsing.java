/*
 * Asks the user to rate the app while the stored RATING_TRIES is below 2, and otherwise finishes
 * at once; every path ends with result 1003. "Yes" opens the store page and then stores 3, and
 * "No" stores 3 straight away; either way the prompt stops appearing. "Later" stores the count
 * plus one, so starting from 0 two "Later" answers also stop it (0 to 1, then 1 to 2).
 */
package com.company.hairstylewomen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.company.hairstylewomen.utils.Utils;

public class ActivityRateAppAfterUsing extends Activity {

	private static final int RESULT_RATING = 1003;

	protected static final String TAG = "RateAppAfterUsing Activity";
	private Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The disclaimer layout serves only as the backdrop behind the dialog.
		setContentView(R.layout.activity_disclaimer);

		utils = new Utils(ActivityRateAppAfterUsing.this);

		final int ratingTries = utils.loadPreferences(utils.RATING_TRIES);

		// With a count of 1 the prompt still shows; at 2, or at 3 after an answer, the else branch
		// finishes immediately.
		if (ratingTries < 2) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// The dialog cannot be dismissed without a button, so every visible path sets
			// RATING_TRIES or finishes through a handler.
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setIcon(R.drawable.ic_launcher);
			alertDialogBuilder.setTitle(R.string.LikeAppRateApp);
			alertDialogBuilder.setMessage(R.string.message_rate);

			// set positive button
			alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// set the market URL to the Uri
					Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
					try {
						dialog.cancel();
						startActivity(goToMarket);
						// The count is stored only if startActivity did not throw.
						utils.savePreferences(utils.RATING_TRIES, 3);
						ActivityRateAppAfterUsing.this.setResult(RESULT_RATING);
						ActivityRateAppAfterUsing.this.finish();

					} catch (ActivityNotFoundException e) {
						// no app opens the market link: the dialog is gone, so the screen closes
						ActivityRateAppAfterUsing.this.setResult(RESULT_RATING);
						ActivityRateAppAfterUsing.this.finish();
					}
				}
			});

			// set neutral button
			alertDialogBuilder.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {

					utils.savePreferences(utils.RATING_TRIES, 3);

					dialog.cancel();

					ActivityRateAppAfterUsing.this.setResult(RESULT_RATING);
					ActivityRateAppAfterUsing.this.finish();
				}
			});

			// set negative button
			alertDialogBuilder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// Captured when the screen opened, so one "Later" from 1 stores 2.
					utils.savePreferences(utils.RATING_TRIES, ratingTries + 1);

					dialog.cancel();

					ActivityRateAppAfterUsing.this.setResult(RESULT_RATING);
					ActivityRateAppAfterUsing.this.finish();
				}
			});

			// shows alert
			AlertDialog alert = alertDialogBuilder.show();

			// The message view is looked up only after show(), because the dialog's views exist
			// only once it has been shown; this centers the prompt text.
			TextView messageText = (TextView) alert.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);

			alert.show();
		} else {
			// The result is still set, so the caller sees 1003 whether or not the prompt was
			// shown.
			ActivityRateAppAfterUsing.this.setResult(RESULT_RATING);
			ActivityRateAppAfterUsing.this.finish();
		}
	}
}
