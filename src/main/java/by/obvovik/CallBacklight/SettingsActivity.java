/*
 * Inflates the settings XML into a screen whose choices the preference framework stores in the
 * default shared preferences.
 */
package by.obvovik.CallBacklight;

import android.os.Bundle;
import android.preference.PreferenceActivity;

//экран настроек, которые читает CallReceiver
public class SettingsActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
