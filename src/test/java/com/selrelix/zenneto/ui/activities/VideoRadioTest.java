package com.selrelix.zenneto.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Video radio (issue 5, job 5): the portrait video screen, opened as the home opens it, switches the service to video and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class VideoRadioTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void videoReplacesAudioAndBackReturnsToIt() throws Exception {
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        BoraPortAct bora = Robolectric.buildActivity(BoraPortAct.class,
                new Intent(ApplicationProvider.getApplicationContext(), BoraPortAct.class)).setup().get();
        // The video stream from the server replacement plays, and the service is told to watch video.
        LiveRadioTest.waitFor(() -> "ACTION_WATCHING_ONAIR_VIDEO".equals(LiveRadioTest.service.getAction()));
        assertFalse(LiveRadioTest.service.requirePlayback().isPlaying());
        com.selrelix.zenneto.ScreenCheck.check(bora);

        bora.onBackPressed();
        LiveRadioTest.waitFor(() -> "ACTION_LISTENING_ONAIR".equals(LiveRadioTest.service.getAction())
                && LiveRadioTest.service.requirePlayback().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, LiveRadioTest.state(controller));
    }
}
