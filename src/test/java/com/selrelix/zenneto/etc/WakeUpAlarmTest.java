/*
 * Plays a live channel through LiveRadioTest.startPlaying and pauses it. It then stores a
 * KEY_REPEAT preference for every day at the current minute and lists ZennetoService as running in
 * the shadowed ActivityManager. Next it sends an AlarmReceiver broadcast flagged as started by the
 * alarm, and waits until the controller reports playing with media id RA01. A second test computes
 * the expected next alarm for a repeat whose time has passed today and compares it with
 * AlarmReceiver.calculateNextAlarmTime. The @After method resets LiveRadioTest's shared playback
 * state, and the SessionRelay shadows stand in for the media session classes.
 */
package com.selrelix.zenneto.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The alarm wake-up: the alarm's intent, reaching AlarmReceiver while the service runs, plays the channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class WakeUpAlarmTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        // Playback started here lives in LiveRadioTest's static state, so it is reset for the next
        // test.
        LiveRadioTest.reset();
    }

    @Test
    public void alarmStartsPausedChannelAgain() throws Exception {
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        controller.getTransportControls().pause();
        // paused, or already stopped as the live stream's player reports right after the pause
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED
                || LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_STOPPED);

        Application app = ApplicationProvider.getApplicationContext();
        // The auto start as the settings' repeat dialog saves it: every day, at this minute.
        Prefs.putString("KEY_REPEAT", "1111111" + new SimpleDateFormat("HHmm").format(new Date()), app);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ZennetoService.class);
        // ZennetoService is listed among the running services, the case named in the class
        // comment.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // The started_by_alarm extra marks the broadcast as coming from the alarm.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("started_by_alarm", true));

        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("RA01", LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }

    @Test
    public void repeatWhoseTimePassedTodayGoesToTheNearestEarlierFlaggedWeekday() {
        Application app = ApplicationProvider.getApplicationContext();
        Calendar next = Calendar.getInstance();
        // Monday 0 to Sunday 6, as in KEY_REPEAT; today and yesterday are flagged, at 00:00 (passed).
        int today = (next.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        char[] days = "0000000".toCharArray();
        days[today] = '1';
        // (today + 6) % 7 is yesterday: for Monday, 0 gives 6, which is Sunday.
        days[(today + 6) % 7] = '1';
        // The time 0000 is midnight, which has already passed today when the test runs.
        Prefs.putString("KEY_REPEAT", new String(days) + "0000", app);

        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Yesterday's weekday comes back in six days, while today's weekday, already passed, comes
        // back in seven, so midnight six days ahead is the expected nearest alarm; on a Wednesday,
        // Tuesday's flag points to next Tuesday.
        next.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(next.getTimeInMillis(), AlarmReceiver.calculateNextAlarmTime(app));
    }
}
