/*
 * Starts the main screen through MainScreens.startBound, waits for the mini player to be added to
 * miniPlayerHolder, switches to another tab and presses play. SessionRelay's shadows stand for the
 * media session and its controls, and LiveRadioTest's service shows the playback state. With the
 * mobile-data pref off, the press first raises an ok/cancel dialog; answering ok turns the pref on
 * and RA01 plays. After each test LiveRadioTest.reset() clears playback.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The base screen's mini player: its play button asks before playing on mobile data, then plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class MiniPlayerTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void playOnMobileDataAsksFirstThenPlaysTheChannel() throws Exception {
        MainAct main = MainScreens.startBound(app, R.id.dialog_ok_cancel_layout_no_button);
        // After the main screen's launch steps (its app-open ad given up) the mini player is in place.
        assertTrue(StartedApp.await(() -> main.getBinding().miniPlayerHolder.getChildCount() > 0));
        MainScreens.menu(main); // the other tabs show the mini player
        View player = main.getBinding().miniPlayerHolder.getChildAt(0);
        // Nothing plays before the click, so playing afterwards comes from the click.
        assertFalse(LiveRadioTest.service.requirePlayback().isPlaying());

        player.findViewById(R.id.radio_play_icon).performClick();
        StartedApp.idle(100);
        // The pref is still off after the click, which shows playback waits for the dialog's
        // answer.
        assertFalse(Prefs.getBoolean("KEY_3G_ACCESS_FM", app));
        // StartedApp.answer clicks the ok button of the open dialog; that answer is what turns the
        // pref on, as the next line checks.
        assertTrue("the mobile-data warning", StartedApp.answer(main.getSupportFragmentManager(), R.id.dialog_ok_cancel_layout_ok_button));
        assertTrue(Prefs.getBoolean("KEY_3G_ACCESS_FM", app));
        // Playback starts asynchronously, so it is waited for.
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.requirePlayback().isPlaying());
        // The session's media id shows which channel is playing.
        assertEquals("RA01", LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        ScreenCheck.check(player);
    }
}
