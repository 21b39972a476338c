package com.jalroRia.batteryfastcharger.fastcharging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone does, under Robolectric: the launcher that the manifest names opens
 * with the battery state given on the command line, and what the screen shows is printed.
 * mvn -q test -Dtest=Phone -Dlevel=40 -Dcharging=true -Dtemperature=315 -Dvoltage=4123
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	/** Sends the sticky ACTION_BATTERY_CHANGED that a phone always has. */
	static void battery(int level, int status, int temperature, int voltage) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the steps that the arc's timer posts every 100 ms until the arc stands at the level. */
	static void waitForArc(ArcProgress arc, int level) throws InterruptedException {
		long end = System.currentTimeMillis() + 12000;
		while (arc.getProgress() != level && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		int level = Integer.getInteger("level", 50);
		int status = !Boolean.getBoolean("charging") ? BatteryManager.BATTERY_STATUS_DISCHARGING
				: level == 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING;
		battery(level, status, Integer.getInteger("temperature", 300), Integer.getInteger("voltage", 4000));

		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		ArcProgress arc = screen.findViewById(R.id.batteryPercentage);
		waitForArc(arc, level);

		System.out.println("Battery: " + arc.getProgress() + "%");
		System.out.println("Temperature: " + text(screen, R.id.tempTxt));
		System.out.println("Voltage: " + text(screen, R.id.voltageTxt));
		System.out.println(text(screen, R.id.time) + text(screen, R.id.remainingTimeValue));
	}
}
