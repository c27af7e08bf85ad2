/*
 * Starts the app playing through MainScreens.startPlaying and opens the podcast detail for "P01".
 * It waits for the detail's mini player to be visible inside mini_player_container. Then it taps
 * the mini player's play icon and waits for the service's playback to stop. The Config annotation
 * installs the SessionRelay shadows for this class, and @After resets playback through
 * LiveRadioTest.
 */
package com.selrelix.zenneto.ui.podcast.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.podcast.detail2.PodCastDetailFragment;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.PodCastDetailActTest;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The podcast detail's mini player shows while the service plays, and its button pauses the playing channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class PodCastMiniPlayerFragmentTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void resetPlayback() {
        // Resets the shared playback state so the next test does not start with a playing channel.
        LiveRadioTest.reset();
    }

    @Test
    public void detailShowsTheMiniPlayerWhilePlayingAndItPauses() throws Exception {
        PodCastDetailFragment detail = PodCastDetailActTest.openDetail(MainScreens.startPlaying(app), "P01");
        // findMiniPlayer can return null until the mini player is added, so both its presence and
        // its visibility are polled.
        assertTrue("shown while the channel plays", StartedApp.await(() -> detail.findMiniPlayer() != null
                && detail.findMiniPlayer().getView().getVisibility() == View.VISIBLE));
        PodCastMiniPlayerFragment mini = detail.findMiniPlayer();
        // The mini player's view must sit directly inside the detail's container.
        assertEquals(R.id.mini_player_container, ((View) mini.getView().getParent()).getId());
        ScreenCheck.check(detail.requireActivity());

        mini.getView().findViewById(R.id.radio_play_icon).performClick();
        // Polls until the service's playback reports it is no longer playing.
        LiveRadioTest.waitFor(() -> !LiveRadioTest.service.requirePlayback().isPlaying());
    }
}
