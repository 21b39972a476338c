/*
 * Robolectric tests that feed battery states to Splash through Phone.battery's sticky broadcast
 * and read the text views it fills in. A later battery() call updates a screen that is already
 * open. The ringer and GPS states are set before the screen opens, so the discharging estimate
 * reads them.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import static com.jalroRia.batteryfastcharger.fastcharging.Phone.battery;
import static com.jalroRia.batteryfastcharger.fastcharging.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {

	private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
	private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

	private final Application app = RuntimeEnvironment.getApplication();

	private Splash open(int level, int status) {
		// Temperature 315 and voltage 4123 show as "31.5" and "4.12V", as openingShowsTheReadings
		// checks.
		battery(level, status, 315, 4123);
		// setup runs the activity through create, start and resume, so the fragment's views exist
		// when the test reads them.
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	private void ringer(int mode) {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	private void gps(boolean on) {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	@Test
	public void openingShowsTheReadings() {
		Splash screen = open(50, DISCHARGING);
		assertEquals("31.5", text(screen, R.id.tempTxt));
		assertEquals("4.12V", text(screen, R.id.voltageTxt));
	}

	@Test
	public void arcStepsUpToTheLevelAndDownToALowerOne() throws Exception {
		ArcProgress arc = open(3, CHARGING).findViewById(R.id.batteryPercentage);
		// waitForArc runs the timer steps until the arc reaches 3. The sleep and the extra idle
		// then run any further steps, so the assert shows the arc stops at the level and doesn't
		// pass it.
		Phone.waitForArc(arc, 3);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, arc.getProgress());

		// A lower level while discharging has to make the arc step down to 1.
		battery(1, DISCHARGING, 315, 4123);
		Phone.waitForArc(arc, 1);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, arc.getProgress());
	}

	@Test
	public void chargingShowsTheTimeToFull() {
		Splash screen = open(40, CHARGING);
		// Charging shows "Time: " with hours and minutes written as "1Hour 30 Min", and an
		// hour-free "15 Min" near the top. A FULL status shows "Full" instead of a time.
		assertEquals("Time: ", text(screen, R.id.time));
		assertEquals("1Hour 30 Min", text(screen, R.id.remainingTimeValue));
		battery(90, CHARGING, 315, 4123);
		assertEquals("15 Min", text(screen, R.id.remainingTimeValue));
		battery(100, BatteryManager.BATTERY_STATUS_FULL, 315, 4123);
		assertEquals("Full", text(screen, R.id.remainingTimeValue));
	}

	@Test
	public void dischargingShowsTheTimeLeft() {
		// A silent ringer and GPS off keep those two features from moving the estimate, so the
		// expected time is the baseline for 50%.
		ringer(AudioManager.RINGER_MODE_SILENT);
		gps(false);
		Splash screen = open(50, DISCHARGING);
		assertEquals("Time Left : ", text(screen, R.id.time));
		// In the discharging form a space comes before "Hour" and none before "Min".
		assertEquals("11 Hour 40Min", text(screen, R.id.remainingTimeValue));
	}

	@Test
	public void eachFeatureThatIsOnMovesTheTimeLeft() {
		ringer(AudioManager.RINGER_MODE_SILENT);
		gps(false);
		Splash screen = open(30, DISCHARGING);
		// A whole number of hours shows with no minutes part.
		assertEquals("7 Hour", text(screen, R.id.remainingTimeValue));

		// Turns on every feature that Utils reads: ringer, automatic brightness, mobile data,
		// airplane mode, connected Wi-Fi, Bluetooth and GPS.
		ringer(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BluetoothAdapter.getDefaultAdapter().enable();
		gps(true);

		// 20 × 8 + 90 - 50 - 30 - 107 - 90 + 150 - 37 = 86 units, 86 / 60 = "1.43", 1 hour and 0.43 × 60 minutes
		battery(20, DISCHARGING, 315, 4123);
		assertEquals("1 Hour 26Min", text(screen, R.id.remainingTimeValue));
		// 5 × 8 + 2.5 - 3.5 - 2.5 - 3.5 - 2.5 - 2.5 - 2 = 26 units, 26 / 60 = "0.43", 0.43 × 60 minutes
		battery(5, DISCHARGING, 315, 4123);
		// At 5% the deductions are small enough that the units stay positive, and the hour part
		// shows as "0".
		assertEquals("0 Hour 26Min", text(screen, R.id.remainingTimeValue));
	}

	@Test
	public void usagePanelBlinksAndATapOpensPowerUsageWhenSomethingResolvesIt() {
		Splash screen = open(50, DISCHARGING);
		View panel = screen.findViewById(R.id.batteryUsageLayout);
		// Moves the main looper's clock ahead by 500 ms so that the scheduled blink has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotNull(panel.getAnimation());

		panel.performClick();
		// A tap stops the blink even when no activity resolves ACTION_POWER_USAGE_SUMMARY, and
		// then nothing starts.
		assertNull(panel.getAnimation());
		assertNull(shadowOf(screen).getNextStartedActivity());

		Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// An empty ResolveInfo is enough to make the intent resolve, so the second tap starts it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(usage, new ResolveInfo());
		panel.performClick();
		assertEquals(usage.getAction(), shadowOf(screen).getNextStartedActivity().getAction());
	}
}
