package com.jalroRia.batteryfastcharger.fastcharging;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the two charger preferences that PlugInControlReceiver reads.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
