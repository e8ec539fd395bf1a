/*
 * Copies the system brightness setting into this activity's window, then finishes as soon as the
 * window is attached, so the value written by CallReceiver takes effect on screen.
 */
package by.obvovik.CallBacklight;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

public class InvisibleActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		try 
		{
		    int brightness = Settings.System.getInt(
		    		getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		    // Scales 0–255 to 0–1, for example 255 gives 1.0 and 51 gives 0.2; the float cast
		    // avoids integer division.
		    layout.screenBrightness = brightness / (float)255;
		    getWindow().setAttributes(layout);
		} 
		catch (Settings.SettingNotFoundException e) 
		{
		}
	}
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		finish();
	}
}
