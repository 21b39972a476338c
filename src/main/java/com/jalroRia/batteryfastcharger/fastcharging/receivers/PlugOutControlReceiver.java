/*
 * Stops the status service for every broadcast this receiver gets, whatever the intent's action.
 * If the service is not running, the stop call has no effect.
 */
package com.jalroRia.batteryfastcharger.fastcharging.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalroRia.batteryfastcharger.fastcharging.BatteryfastchargerStatus;

public class PlugOutControlReceiver extends BroadcastReceiver {
    SharedPreferences.Editor editor;
    SharedPreferences Pref;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * Stop the status service when the charger is disconnected.
         */
        context.stopService(new Intent(context, BatteryfastchargerStatus.class));
    }
}
