/*
 * Shows a terms dialog over this screen and reports the user's answer to the activity that started
 * it through the result code. The dialog cannot be dismissed except by its two buttons. Accepting
 * resets the stored RATING_TRIES and INIT_TIMES counters to 0 and finishes with 1001. Declining
 * finishes with 1002 and leaves the stored values as they were.
 */
package com.company.hairstylewomen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.company.hairstylewomen.utils.Utils;

public class ActivityDisclaimer extends Activity {

	protected static final String TAG = "Dialog Activity";

	/**
	 * Result codes the starting activity can compare against to learn whether the terms were
	 * accepted.
	 */
	private static final int RESULT_DISCLAIMER_OK = 1001;
	private static final int RESULT_DISCLAIMER_CANCEL = 1002;

	private Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);

		utils = new Utils(ActivityDisclaimer.this);
		// code to build a dialog for decision
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityDisclaimer.this);

		// Create a TextView to show the message on the AlertDialog
		TextView resultMessage = new TextView(this);

		resultMessage.setTextSize(18);
		resultMessage.setText(R.string.mensaje_disclaimer);
		resultMessage.setGravity(Gravity.CENTER);

		// Set the TextView on the AlertDialog
		dialogBuilder.setView(resultMessage);

		// set the title of the AlertDialog
		dialogBuilder.setTitle(R.string.titulo_disclaimer);
		// Back presses and outside touches cannot close the dialog, so the screen only ends
		// through a button that sets a result.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ok_disclaimer, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Log.d(TAG, "User  acepts Terms");
				// Zeroing both counters starts them again from scratch: ActivityHome adds one to
				// INIT_TIMES per launch, and ActivityRateAppAfterUsing prompts only while
				// RATING_TRIES is below 2.
				utils.savePreferences(utils.RATING_TRIES, 0);
				utils.savePreferences(utils.INIT_TIMES, 0);
				ActivityDisclaimer.this.setResult(RESULT_DISCLAIMER_OK);
				ActivityDisclaimer.this.finish();
			}
		});
		dialogBuilder.setNegativeButton(R.string.close_disclaimer, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				Log.d(TAG, "User does not acept Terms");
				ActivityDisclaimer.this.setResult(RESULT_DISCLAIMER_CANCEL);
				ActivityDisclaimer.this.finish();

			}
		});

		dialogBuilder.show();

	}

}
