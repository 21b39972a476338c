package com.jalroRia.batteryfastcharger.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * The phone's feature states that the discharging estimate reads.
 */
public class Utils {

	/** Deducted from the discharging estimate; nothing sets them yet, so they stay 0. */
	public static int timedrain, heavyapp, counter, heavyappcounter;

	/** The screen brightness mode: 1 is automatic, and manual when unset. */
	public static int AutoBrightnessCheck(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static NetworkInfo WifiStatus(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	public static BluetoothAdapter BluetoothStatus() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	public static LocationManager GPSStatus(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Whether the mobile data switch is on. */
	public static boolean isMobileDataEnable(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
	}

	public static boolean AirPlaneModeStatus(Context context) {
		return Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	public static AudioManager SoundModeStatus(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/** Splits a number such as "11.67" at its decimal point into "11" and "67". */
	public static String[] splitDecimal(String value) {
		return value.split("[.,]");
	}
}
