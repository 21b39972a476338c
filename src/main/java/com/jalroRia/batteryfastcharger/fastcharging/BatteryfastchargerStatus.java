/*
 * Started service that waits for the battery to reach 100 percent and then opens
 * FastchargingLarmActivity. onStartCommand registers batteryInfoReceiver for battery broadcasts.
 * When a broadcast reports level 100, the receiver launches the activity and calls stopSelf, and
 * onDestroy then unregisters the receiver.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.jalroRia.batteryfastcharger.fastcharging.receivers.FastchargingLarmActivity;

public class BatteryfastchargerStatus extends Service {

	private int level;
	
	  public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {

	        	level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
	        	
	        	Log.e("LOG",""+level);
	        	
	        	try{
	        		
	        		// Only exactly 100 triggers the launch; the activity needs
	        		// FLAG_ACTIVITY_NEW_TASK because it is started from a service, not an
	        		// activity.
	        		if(level == 100){

	        			Log.e("", "BatteryfastchargerStatus onReceive");

	        			Intent dialogIntent = new Intent(context, FastchargingLarmActivity .class);
            			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            			startActivity(dialogIntent);
            			 stopSelf();
	        		}
		        }catch(Exception e1){
		        	// Errors from the launch are shown to the user as a toast instead of being
		        	// thrown.
		        	Toast.makeText(context, ""+e1.getMessage(), Toast.LENGTH_LONG).show();
		        }
	        }
	    };
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId ) {
		 registerReceiver(batteryInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		 
	       return super.onStartCommand(intent, flags, startId);
	    }
	
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onDestroy() {
		try {

			unregisterReceiver(batteryInfoReceiver);


		} catch (Exception e) {
			Log.e("onDestroy()", "" + e.getMessage());
		}
		super.onDestroy();
	}
}
