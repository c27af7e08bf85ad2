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
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ZennetoServer;

/** The media notification (issue 5, job 4): while the live radio plays, it shows the program and opens MainAct. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class MediaNotificationTest {
    private ZennetoServer server;

    @Before
    public void startServer() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
    }

    @Test
    public void showsProgramAndOpensMainScreen() throws Exception {
        LiveRadioTest.startPlaying();
        Context app = ApplicationProvider.getApplicationContext();
        Notification shown = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Love Weekday".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) shown = n;
        }
        assertNotNull("the notification shows the program on air", shown);
        assertEquals(MainAct.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
