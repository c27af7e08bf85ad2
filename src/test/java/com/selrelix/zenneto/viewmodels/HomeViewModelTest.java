/*
 * Exercises the app-wide HomeViewModel under Robolectric, with SessionRelay's classes standing in
 * for the media session. The first test starts the main screens and waits until the view model
 * holds channel RA02's DJ message and on-air info. The second plays a podcast episode through the
 * playback service, pauses it and seeks to 3000 ms, ends playback, and reads the episode's
 * recent-play entry back. The third restarts the sleep timer on a separate model. The StartedApp
 * rule supplies the started app and the await and idle helpers, and LiveRadioTest.reset runs after
 * each test.
 */
package com.selrelix.zenneto.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.models.home.DJMessageModel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import app.podcast.PodcastPlaybackCoordinator;
import app.recentplay.RecentPlayDb;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's view model as the screens and the service use it: the broadcast info's DJ messages, recent plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class HomeViewModelTest {
    // JUnit wraps every test in this rule; its await, idle and endPlayback helpers below are
    // called statically.
    @Rule public final StartedApp started = new StartedApp();
    // This is the Robolectric application; the tests cast it to ZennetoApplication to reach the
    // shared view model.
    private final Application app = ApplicationProvider.getApplicationContext();

    // JUnit runs this after each test, whether the test passed or failed.
    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    /** Power FM's message, with its program on air. */
    @Test
    public void djMessagesOfTheBroadcastInfoReachTheViewModel() throws Exception {
        MainScreens.start(app);
        HomeViewModel model = ((ZennetoApplication) app).getAppViewModel();
        // The exact message text is part of the condition, so the wait ends only when that message
        // is current, not at the first non-null one.
        assertTrue(StartedApp.await(() -> model.getCurrentDjMessage("RA02") != null && model.getOnairInfo("RA02") != null
                && "Thanks for riding with Power FM today!".equals(model.getCurrentDjMessage("RA02").getMessage())));
        DJMessageModel power = model.getCurrentDjMessage("RA02");
        assertEquals("DJ Power", power.getDj());
        // The message's program title must equal RA02's on-air title, which ties the DJ message to
        // the program on air.
        assertEquals(model.getOnairInfo("RA02").getTitle(), power.getProgramTitle());
    }

    /** A podcast episode's position is saved through the view model when the service ends; the view model reads it back. */
    @Test
    public void episodePositionIsKeptInRecentPlaysWhenTheServiceEnds() throws Exception {
        // The returned controller drives the playback service and reports its state to the waits
        // below.
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        PodCastEpisodeItemModel episode = new PodCastEpisodeItemModel();
        episode.setEpisodeId("ep3");
        episode.setVodId("vod3");
        episode.setTitle("Episode three");
        episode.setProgramTitle("Morning Power");
        episode.setMedia_url("https://podcast.example/vod/ep3/segment.mp3");
        episode.setImageUrl("https://podcast.example/vod/ep3/cover.jpg");
        episode.setRegDate("20261201");
        // runBlocking calls the suspend function playEpisode from Java; the lambda hands its
        // continuation straight through.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> PodcastPlaybackCoordinator.INSTANCE.playEpisode(app, episode, false, false, continuation));
        // The media id check makes sure the pause and seek below act on episode ep3 and not on a
        // stream that was playing before.
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                && "ep3".equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
        controller.getTransportControls().pause();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED);
        // 3000 ms is also the lower bound asserted at the end on the saved position.
        controller.getTransportControls().seekTo(3000L);
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.requirePlayback().getCurrentPosition() >= 3000L);

        StartedApp.endPlayback();
        HomeViewModel model = ((ZennetoApplication) app).getAppViewModel();
        // getRecentPlay answers through a callback, so the lambda stores the entry in this
        // one-element array.
        RecentPlayDb[] kept = new RecentPlayDb[1];
        assertTrue(StartedApp.await(() -> {
            // Each poll issues a fresh lookup, and the loop repeats until one of them has answered
            // with an entry.
            model.getRecentPlay("ep3", recent -> { kept[0] = recent; return Unit.INSTANCE; });
            return kept[0] != null;
        }));
        assertEquals("Episode three", kept[0].getTitle());
        // The position is stored as a string and parsed here; the message argument shows the raw
        // value if the check fails.
        assertTrue(kept[0].getPosition(), Long.parseLong(kept[0].getPosition()) >= 3000L);
    }

    /** The sleep timer set anew (stopped, then started at once, as when it is changed) runs its new time, and is over once that runs out. */
    @Test
    public void changedSleepTimerRunsItsTimeAndIsOverWhenItRunsOut() throws Exception {
        // A view model of its own: the main screen's one would close the app when its timer runs out.
        HomeViewModel model = new HomeViewModel();
        StartedApp.idle(0);
        boolean[] ended = new boolean[1];
        model.stopTimer();
        // The per-tick callback ignores the time left; only the end callback is observed, through
        // the flag array.
        model.startTimer(2000L, left -> Unit.INSTANCE, () -> { ended[0] = true; return Unit.INSTANCE; });
        StartedApp.idle(0);
        assertTrue("the new timer runs", model.isRunningTimer());
        assertTrue("the timer runs out", StartedApp.await(() -> ended[0]));
        // This checks that running out also clears the running state, not just that the end
        // callback was called.
        assertFalse("no timer runs after it ran out", model.isRunningTimer());
    }
}
