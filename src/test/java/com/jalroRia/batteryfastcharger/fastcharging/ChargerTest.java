/*
 * Robolectric tests for the charging flow. A power-connected broadcast starts the
 * BatteryfastchargerStatus service, or opens Splash when the preferences say so. The service
 * watches battery broadcasts and opens FastchargingLarmActivity at full. The alarm screen loops
 * frames and sound until it is dismissed. FastchargingLarmActivity.activity is a static that the
 * receiver checks, so it is cleared before each test.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import static com.jalroRia.batteryfastcharger.fastcharging.Phone.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.jalroRia.batteryfastcharger.fastcharging.receivers.FastchargingLarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChargerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noAlarmScreenYet() {
		// Static state lives on between tests in the same JVM, so a screen left over from one test
		// would change the next test's result.
		FastchargingLarmActivity.activity = null;
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcasts are delivered through the main looper, so idling makes sure the receivers
		// have run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void chargerConnectedStartsTheWatchAndOpensTheAppWhenSet() {
		send(Intent.ACTION_POWER_CONNECTED);
		// With default preferences, connecting starts the watch service and opens nothing.
		assertEquals(BatteryfastchargerStatus.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertNull(shadowOf(app).getNextStartedActivity());

		// While an alarm screen is recorded, connecting starts no service.
		FastchargingLarmActivity.activity = Robolectric.buildActivity(Splash.class).get();
		send(Intent.ACTION_POWER_CONNECTED);
		assertNull(shadowOf(app).getNextStartedService());

		FastchargingLarmActivity.activity = null;
		// With alarmCheck off and openAppAtChargeConnect on, connecting opens Splash instead of
		// starting the service.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("alarmCheck", false).putBoolean("openAppAtChargeConnect", true).commit();
		send(Intent.ACTION_POWER_CONNECTED);
		assertNull(shadowOf(app).getNextStartedService());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Splash.class.getName(), name(opened));
		// The launch comes from a receiver rather than an activity, so it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void watchOpensTheAlarmAtFullAndStops() {
		battery(99, BatteryManager.BATTERY_STATUS_CHARGING, 300, 4200);
		// startCommand passes flags 0 and start id 1.
		BatteryfastchargerStatus watch = Robolectric.buildService(BatteryfastchargerStatus.class)
				.create().startCommand(0, 1).get();
		// At 99% nothing opens and the service keeps running.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(shadowOf(watch).isStoppedBySelf());

		// The FULL broadcast reaches the running service, which opens the alarm and stops itself.
		battery(100, BatteryManager.BATTERY_STATUS_FULL, 300, 4200);
		assertEquals(FastchargingLarmActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
		assertTrue(shadowOf(watch).isStoppedBySelf());
	}

	@Test
	public void alarmLoopsFramesAndSoundUntilDismissedAndIgnoresBack() {
		// Registers a 1000 ms clip with no preparation delay for the alarm resource's URI, so the
		// shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.alarm), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] player = new MediaPlayer[1];
		// The listener overwrites player[0] each time, so it holds the most recently created
		// player.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

		ActivityController<FastchargingLarmActivity> screen = Robolectric.buildActivity(FastchargingLarmActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer first = player[0];
		// Recreating the screen has to leave the first player released (END), or each recreation
		// would keep one more player alive.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
		FastchargingLarmActivity alarm = screen.get();
		AnimationDrawable frames = (AnimationDrawable) alarm.findViewById(R.id.clockImage).getBackground();
		assertEquals(3, frames.getNumberOfFrames());
		assertFalse(frames.isOneShot());
		assertTrue(player[0].isPlaying());
		assertTrue(player[0].isLooping());

		// A full press of Back, down and up, must not close the alarm.
		alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(alarm.isFinishing());

		alarm.findViewById(R.id.dismissButton).performClick();
		assertTrue(alarm.isFinishing());
		// Dismissing closes the screen and releases the player.
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(player[0])).getState());
	}

	@Test
	public void chargerDisconnectedStopsTheWatch() {
		// Disconnecting the charger stops the same service that connecting started.
		send(Intent.ACTION_POWER_DISCONNECTED);
		assertEquals(BatteryfastchargerStatus.class.getName(), name(shadowOf(app).getNextStoppedService()));
	}
}
