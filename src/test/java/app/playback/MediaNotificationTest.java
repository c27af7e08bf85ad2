/*
 * Starts live playback through the shared LiveRadioTest helper. It then scans every notification
 * in Robolectric's shadow NotificationManager for one whose title is the program on air today.
 * Finally it checks that the notification's tap intent targets MainAct. The After hook resets
 * playback so the next test starts without a playing stream.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The media notification: while the live radio plays, it shows the program and opens MainAct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class MediaNotificationTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void showsProgramAndOpensMainScreen() throws Exception {
        LiveRadioTest.startPlaying();
        Context app = ApplicationProvider.getApplicationContext();
        // The program that the server's schedule puts on air on Love FM today.
        String onAir = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getDayOfWeek().getValue() <= 5 ? "Love Weekday" : "Love Weekend";
        Notification shown = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into the text null instead of throwing; if
            // several notifications match, the last one found is kept.
            if (onAir.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) shown = n;
        }
        assertNotNull("the notification shows the program on air", shown);
        // Reads the component of the intent saved in the content PendingIntent, which is the
        // screen a tap would open.
        assertEquals(MainAct.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
