/*
 * On each start, the service fetches a notification feed in the background and takes the id of the
 * first entry in its latest-videos array. It compares a numeric slice of that id with the one
 * stored under utils.UTILS_NOTIF. When the fetched id is larger, it stores the new id and posts a
 * notification that opens ActivityHome with its parent back stack. The fields json, intLengthData
 * and mDealId are written on the worker thread in getDataFromServer and read afterwards in
 * onPostExecute. notifikasi also registers a receiver that stops the service when a broadcast
 * carries RQS 1, and onDestroy unregisters it.
 */
package com.company.hairstylewomen.libraries;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.company.hairstylewomen.ActivityHome;
import com.company.hairstylewomen.R;
import com.company.hairstylewomen.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceNotification extends Service {
	/**
	 * Entry count of the fetched array; when it is zero, onPostExecute does nothing.
	 */
	private int intLengthData;
	Utils utils;
	
    /**
     * Last response from getNotif, set on the background thread; null when the fetch produced
     * nothing.
     */
    JSONObject json = null;
	
	/* vars */
	public String mDealId;
	
	UserFunctions userFunctions;

	NotifyServiceReceiver notifyServiceReceiver;
	/**
	 * Lets onDestroy unregister only a receiver that notifikasi actually registered, since
	 * unregistering one that was never registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;

	static final String ACTION = "NotifyServiceAction";
	/**
	 * Value of the "RQS" extra that makes NotifyServiceReceiver call stopSelf.
	 */
	static final int RQS_STOP_SERVICE = 1;	
	static final String STOP_SERVICE = "";
	
	@Override
	public void onCreate() {
		Log.d("onCreate", "onCreate");
		notifyServiceReceiver = new NotifyServiceReceiver();
		userFunctions = new UserFunctions();
		utils = new Utils(this);	
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("onBind", "onBind");
		return null; // we do not implement this method
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("onStart", "onStart");

		// onStart runs for every start request, so each start launches a new fetch.
		new getDataAsync().execute();
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("onUnbind", "onUnbind");
		Toast.makeText(this, "MyAlarmService.onUnbind()", Toast.LENGTH_LONG)
				.show();
		return super.onUnbind(intent);
	}

	public void notifikasi () {
		Log.d("notifikasi", "notifikasi");
		

        // listen for stop requests sent to this service
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // From here until onDestroy, any broadcast with ACTION and RQS 1 stops the service.
        registerReceiver(notifyServiceReceiver, filter);
        receiverRegistered = true;

         Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    NotificationCompat.Builder mBuilder =
	            new NotificationCompat.Builder(this)
	    	    .setSmallIcon(R.drawable.logo)
	    	    .setContentTitle(getString(R.string.app_name))
	    	    .setSound(alarmSound)
	            .setContentText(getString(R.string.app_name)+"! "+getString(R.string.alert_notification));
	    Intent resultIntent = new Intent(this, ActivityHome.class);
	    
	    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

	    // Adds the back stack for the Intent (but not the Intent itself)
	    stackBuilder.addParentStack(ActivityHome.class);

	    // Adds the Intent that starts the Activity to the top of the stack
	    stackBuilder.addNextIntent(resultIntent);
	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
	    // extras instead of creating a new one each time.
	    PendingIntent resultPendingIntent =
	            stackBuilder.getPendingIntent(
	                0,
	                PendingIntent.FLAG_UPDATE_CURRENT
	            );
	    mBuilder.setContentIntent(resultPendingIntent);
	    // Posting with the fixed id 0 replaces any earlier notification from this service rather
	    // than adding another.
	    NotificationManager mNotificationManager =
	        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    // mId allows you to update the notification later on.
	    mNotificationManager.notify(0, mBuilder.build());
	}

	public class NotifyServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, so only an explicit RQS_STOP_SERVICE stops the service.
			int rqs = intent.getIntExtra("RQS", 0);
			if (rqs == RQS_STOP_SERVICE) {
				stopSelf();
			}
		}
	}
	
	
	@Override
	public void onDestroy() {
		// Guard because notifikasi may never have run, e.g. when no newer id arrived.
		if (receiverRegistered) {
			unregisterReceiver(notifyServiceReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}
	
	/* get data from server */	
	public class getDataAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			getDataFromServer();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {			
			// Skips all work when the fetch failed, the array was empty, or no id was read.
			if(json!=null && intLengthData!=0 && mDealId!=null){
				// Only characters 1 to 4 of each id are compared as an integer; an id "A0042xyz"
				// gives 42, and the stored id is parsed the same way.
				int mIntDealId = Integer.valueOf(mDealId.substring(1,5));
				int mUtilsNotif = Integer.valueOf(utils.loadString(utils.UTILS_NOTIF).substring(1,5));
								
				// A newer id is stored first, then announced; equal ids lead to neither a save nor
				// a notification.
				if(intLengthData!=0 && mUtilsNotif<mIntDealId){
	   				utils.saveString(utils.UTILS_NOTIF, mDealId);
					notifikasi();
				}else{
					// A smaller server id is stored without notifying, so the next id above it
					// triggers a notification again.
					if(intLengthData!=0 && mUtilsNotif>mIntDealId){
		   				utils.saveString(utils.UTILS_NOTIF, mDealId);
					}
				}
			}
		}
	}
	
   	/**
   	 * Runs on the AsyncTask worker thread and fills json, intLengthData and mDealId for
   	 * onPostExecute; mDealId is only replaced when the array has entries.
   	 */
   	public void getDataFromServer(){
   		try {
   			json = userFunctions.getNotif();
   			if(json!=null){
   				JSONArray dealsArray = json.getJSONArray(userFunctions.array_latest_videos);
   				intLengthData = dealsArray.length();
   				if(intLengthData != 0){
   					JSONObject dealObj = dealsArray.getJSONObject(0);
   					
   					/* per Deal */
   					mDealId = dealObj.getString(userFunctions.key_id);
   				}
   			}   			
		} catch (JSONException e) {
			// A missing array or key only logs the error, leaving any fields set before the
			// failure as they are.
			e.printStackTrace();
		}
   	}
}
