/*
 * Launcher activity that puts BatteryfastchargerActivity into its content view and has a single
 * options item that opens SettingsActivity.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: shows the battery screen and offers the settings in its options menu.
 */
public class Splash extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new BatteryfastchargerActivity()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item opens the settings, since the menu holds only the one item.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
