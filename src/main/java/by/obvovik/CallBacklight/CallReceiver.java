/*
 * Raises screen brightness to full when a call rings, is answered or is placed, depending on the
 * "condition" preference ("1" ringing, "2" off-hook, "3" both), and restores the earlier level
 * when the phone goes idle. setBacklight stores the current level under "backlight" before forcing
 * 255, and the idle branch reads that key back and removes it. Nothing happens while "enable" is
 * false or isNight returns true.
 */
package by.obvovik.CallBacklight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

//получатель сообщений телефонии
public class CallReceiver extends BroadcastReceiver {
	
	SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// Reloaded on each broadcast; setBacklight and isNight read this field, so it must be set
    	// before they run.
    	pref = PreferenceManager.getDefaultSharedPreferences(context);
    	if (pref.getBoolean("enable", true) && !isNight())
    	{
    		String condition = pref.getString("condition", "3");
	        String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
	        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) //входящий вызов
	        {
	            if (condition.equals("1") || condition.equals("3"))
	            	setBacklight(context);
	        } 
	        else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) //разговор (принятый или исходящий вызов)
	        {
	            if (condition.equals("2") || condition.equals("3"))
	            	setBacklight(context);
	        }
	        else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE) && pref.contains("backlight")) //завершение вызова
	        {
	            // Restores the level saved before this call, then forgets it.
	            setBrightness(context, pref.getInt("backlight", 255));
	            pref.edit().remove("backlight").commit();
	        }
    	}
    }
    
    void setBacklight(Context context)
    {
		// If the read fails, this default of 255 makes the method do nothing.
		int brightness = 255;
		try 
		{
			brightness = Settings.System.getInt(context.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{
		} 

		// At 255 nothing is saved, so a later off-hook broadcast after ringing keeps the original
		// level stored rather than overwriting it with 255.
		if (brightness != 255)
		{
		    SharedPreferences.Editor editor = pref.edit();
		    editor.putInt("backlight", brightness);
		    editor.commit();
		    setBrightness(context, 255);
		}
    }
    
    boolean isNight()
    {
    	if (pref.getBoolean("night", false))
    	{
    		try
    		{
    			// Only the hour is compared. At hour 03 the check is true; at 00 after() fails and
    			// at 06 before() fails, so the window is hours 01 to 05.
    			SimpleDateFormat sdf = new SimpleDateFormat("HH"); 
    			Date dateBegin = sdf.parse("00");
    			Date dateEnd = sdf.parse("06");
    			Date dateCurrent = sdf.parse(sdf.format(new Date()));
    			if (dateCurrent.after(dateBegin) && dateCurrent.before(dateEnd))
    				return true;
    		}
    		catch (Exception e) 
    		{
    		}
    	}
    	return false;
    }
    
	void setBrightness(Context context, int brightness)
	{
		Settings.System.putInt(context.getContentResolver(), 
				Settings.System.SCREEN_BRIGHTNESS, brightness);

		Intent i = new Intent(context, InvisibleActivity.class);
		// Required because a receiver's context is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
