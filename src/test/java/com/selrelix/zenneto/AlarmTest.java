/*
 * Robolectric tests for the repeating wake-up alarm, each run inside the StartedApp rule. The
 * first drives the settings screen to save an every-day alarm, reads the stored KEY_REPEAT text,
 * fires the scheduled alarm through the AlarmManager shadow and follows the launched intro screen
 * into the old start path, checking that the channel is carried throughout. The second stores a
 * value first and checks that saving with no edits writes it back unchanged.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.SecurePreferences;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The older wake-up alarm: set in SettingsRepeatAt, fired by AlarmManager to AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void setAlarmFiresOpensTheIntroWithItsChannelAndKeepsItsDays() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As SettingsRadioView opens it: every day, at this minute.
        SettingsRepeatAt settings = Robolectric.buildActivity(SettingsRepeatAt.class,
                new Intent(app, SettingsRepeatAt.class)).setup().get();
        ScreenCheck.check(settings);
        settings.findViewById(R.id.settings_repeat_btn_everyday).performClick();
        Calendar now = Calendar.getInstance();
        TimePicker picker = settings.findViewById(R.id.settings_repeat_time_picker);
        picker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(now.get(Calendar.MINUTE));
        settings.findViewById(R.id.settings_repeat_navi_save).performClick();
        String saved = SecurePreferences.getStringValue("KEY_REPEAT", app);
        // The saved text is the failure message, so a wrong format is printed; every day selected
        // yields seven trailing 1 flags.
        assertTrue(saved, saved.startsWith("RA02_") && saved.endsWith("_1_1_1_1_1_1_1"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the earliest alarm is peeked; it should be the one just booked.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("the alarm is set", alarm);
        alarms.fireAlarm(alarm);
        // Firing only queues the broadcast, so the main looper must idle before the receiver runs
        // and starts the intro screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroAt.class.getName(), intro.getComponent().getClassName());
        assertEquals("RA02", intro.getStringExtra("KEY_INTENT_CHANNEL_ALARM"));
        // A repeating alarm keeps its days and books the next one.
        assertEquals(saved, SecurePreferences.getStringValue("KEY_REPEAT", app));
        // A repeating alarm must still leave a pending alarm after firing.
        assertNotNull(alarms.peekNextScheduledAlarm());

        Intent main = OldStartTest.startOld(app, intro);
        assertNotNull(main);
        assertEquals("RA02", main.getStringExtra("KEY_INTENT_CHANNEL_ALARM"));
    }

    @Test
    public void theSavedServiceTypeIsShownAgainAndKeptByTheNextSave() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Its form is channel, time and seven day flags, as in RA01, 07:30, then 0_1_1_1_1_1_0.
        SecurePreferences.putStringValue("KEY_REPEAT", "RA01_07:30_0_1_1_1_1_1_0", app);
        SettingsRepeatAt settings = Robolectric.buildActivity(SettingsRepeatAt.class,
                new Intent(app, SettingsRepeatAt.class)).setup().get();
        // Saving without edits proves the screen reloaded every field, channel included.
        settings.findViewById(R.id.settings_repeat_navi_save).performClick();
        assertEquals("RA01_07:30_0_1_1_1_1_1_0", SecurePreferences.getStringValue("KEY_REPEAT", app));
    }
}
