/*
 * Opens the settings from Splash's options menu and clicks the list rows of SettingsActivity,
 * checking that each click flips the default shared preference that the charger receiver reads.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsFromTheMenuChangeWhatTheChargerReceiverReads() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Menu menu = new RoboMenu(splash);
		splash.onCreateOptionsMenu(menu);
		// The title comes from R.string.settings.
		assertEquals("Settings", menu.getItem(0).getTitle().toString());
		splash.onOptionsItemSelected(menu.getItem(0));
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

		// The activity is built from the intent Splash started, as it would be on a device.
		ListView list = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get().getListView();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(splash);
		// Row 0 is openAppAtChargeConnect, which starts off false.
		assertFalse(pref.getBoolean("openAppAtChargeConnect", false));
		shadowOf(list).performItemClick(0);
		assertTrue(pref.getBoolean("openAppAtChargeConnect", false));
		shadowOf(list).performItemClick(1);
		// Row 1 is alarmCheck, which starts true: the first click turns it off and the second
		// turns it back on.
		assertFalse(pref.getBoolean("alarmCheck", true));
		shadowOf(list).performItemClick(1);
		assertTrue(pref.getBoolean("alarmCheck", false));
	}
}
