/*
 * Sends phone-state broadcasts under Robolectric and reads the resulting screen brightness from
 * system settings. Tests cover the condition choice, restore on idle through an invisible
 * activity, the enable and night switches, and the launcher screen's defaults.
 */
package by.obvovik.CallBacklight;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.*;
import android.provider.Settings;
import java.time.*;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CallBacklightTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

	void set(int level)
	{
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
	}

	//состояние телефона приходит, как от Android; возвращает яркость после него
	int call(String state)
	{
		app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state));
		// Without idling the main looper, the queued broadcast would not yet reach the receiver,
		// and the read would see the old level.
		shadowOf(Looper.getMainLooper()).idle();
		return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	@Test
	public void ringingAndConversationBrightenUnderTheirConditionsAndSaveTheLevel()
	{
		for (int c = 1; c <= 3; c++)
		{
			pref.edit().putString("condition", "" + c).commit();
			set(50 * c);
			// Condition 2 leaves ringing alone, while 1 and 3 go to full 255; for example, c=2 set
			// to 100 stays 100.
			assertEquals(c == 2 ? 50 * c : 255, call(EXTRA_STATE_RINGING));
			set(50 * c);
			// During conversation only condition 1 keeps the level; for c=3 the 150 becomes 255.
			assertEquals(c == 1 ? 50 * c : 255, call(EXTRA_STATE_OFFHOOK));
			// The level found before the call, 50*c, is kept under "backlight".
			assertEquals(50 * c, pref.getInt("backlight", -1));
		}
	}

	@Test
	public void callEndRestoresTheLevelFromBeforeTheCallAndInvisibleActivityShowsIt()
	{
		set(100);
		assertEquals(100, call(EXTRA_STATE_IDLE));
		call(EXTRA_STATE_RINGING);
		assertEquals(255, call(EXTRA_STATE_OFFHOOK));
		assertEquals(100, call(EXTRA_STATE_IDLE));

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(InvisibleActivity.class.getName(), started.getComponent().getClassName());
		Activity invisible = Robolectric.buildActivity(InvisibleActivity.class, started).setup().get();
		// The restored 100 reaches the window as a 0..1 fraction, 100/255 ≈ 0.392, and the
		// activity finishes right after.
		assertEquals(100 / 255f, invisible.getWindow().getAttributes().screenBrightness, 1e-6);
		assertTrue(invisible.isFinishing());
		set(80);
		// An idle after the restore leaves a level changed since then, here 80.
		assertEquals(80, call(EXTRA_STATE_IDLE));
	}

	@Test
	public void nothingChangesWhenDisabledOrAtNight()
	{
		pref.edit().putBoolean("enable", false).commit();
		set(100);
		assertEquals(100, call(EXTRA_STATE_RINGING));
		pref.edit().putBoolean("enable", true).putBoolean("night", true).commit();
		TimeZone zone = TimeZone.getDefault();
		try
		{
			for (int hour = 0; hour < 24; hour++)
			{
				int utc = LocalTime.now(ZoneOffset.UTC).getHour();
				// Shifts the default zone so the local time reads hour; for example, UTC 10 and
				// hour 3 give GMT+17.
				TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (hour - utc + 24) % 24));
				set(100);
				// Night mode blocks brightening only for local hours 1 through 5.
				assertEquals("hour " + hour, hour >= 1 && hour <= 5 ? 100 : 255, call(EXTRA_STATE_RINGING));
			}
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void launcherShowsTheSettingsAtTheReceiverDefaultsAndItsChoiceSteersCalls() throws Exception
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		PreferenceActivity screen = (PreferenceActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ListPreference condition = (ListPreference) screen.findPreference("condition");
		assertEquals(app.getString(R.string.settings_condition_title), condition.getTitle().toString());
		// Expected defaults are condition 3, enabled, and night off.
		assertEquals("3", condition.getValue());
		assertTrue(((CheckBoxPreference) screen.findPreference("enable")).isChecked());
		assertFalse(((CheckBoxPreference) screen.findPreference("night")).isChecked());

		// Choosing in the list writes shared preferences, so condition 1 now leaves conversation
		// at 100 while ringing goes to 255.
		condition.setValue("1");
		set(100);
		assertEquals(100, call(EXTRA_STATE_OFFHOOK));
		assertEquals(255, call(EXTRA_STATE_RINGING));
	}
}
