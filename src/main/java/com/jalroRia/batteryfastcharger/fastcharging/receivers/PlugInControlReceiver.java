/*
 * Runs each time this receiver gets a broadcast and reads the default shared preferences to decide
 * what to do. If the open-at-connect setting is on, it opens the splash screen in a new task. If
 * the alarm setting is on and no alarm screen has been created in this process, it starts the
 * status service. The two checks are independent, so one broadcast can trigger both actions.
 */
package com.jalroRia.batteryfastcharger.fastcharging.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalroRia.batteryfastcharger.fastcharging.BatteryfastchargerStatus;
import com.jalroRia.batteryfastcharger.fastcharging.Splash;

public class PlugInControlReceiver extends BroadcastReceiver {
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    private boolean showAlarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);

        boolean powercon = pref.getBoolean("openAppAtChargeConnect", false);
        if(powercon) {
            Intent powerintent = new Intent(context, Splash.class);
            // Starting an activity from a receiver's context, which is not an activity, requires
            // NEW_TASK.
            powerintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(powerintent);
        }

        /** Whether the charge alarm is enabled. */
        showAlarm = pref.getBoolean("alarmCheck", true);
        // The alarm setting defaults to true, so this branch runs unless the user has turned the
        // alarm off.
        if (showAlarm) {
            /** check if alaram activity is on. */
            if (FastchargingLarmActivity.activity == null) {
                /** Start the status service when the charger is connected. */
                context.startService(new Intent(context, BatteryfastchargerStatus.class));
            }
        }
    }
}
