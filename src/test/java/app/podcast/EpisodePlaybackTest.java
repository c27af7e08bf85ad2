package app.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.test.core.app.ApplicationProvider;
import app.podcast2.AppUtilsKt;
import app.recentplay.RecentPlayDb;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Podcast episode playback: an episode chosen in a podcast screen plays through the service; seeking moves it; a kept position resumes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class EpisodePlaybackTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void episodePlaysAndSeeks() throws Exception {
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        play(episode("P01_E3"), false);
        assertEquals("https://podcast.broadcaster.example/P01/P01_E3/episode.mp3",
                LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));

        // Paused, only the seek moves the position.
        controller.getTransportControls().pause();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED);
        controller.getTransportControls().seekTo(8000L);
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.requirePlayback().getCurrentPosition() >= 8000L);
    }

    /** An episode (of the server's podcasts) that the recent-play table keeps at 6 s, started as the podcast player starts it, resumes there. */
    @Test
    public void episodeResumesAtItsRecentPlayPosition() throws Exception {
        LiveRadioTest.startPlaying();
        PodCastEpisodeItemModel episode = episode("P01_E1");
        Thread save = new Thread(() -> AppUtilsKt.updateRecentPlay(app, episode, 6000L, "10000"));
        save.start();
        save.join();
        play(episode, true);
        // the seek to the stored position comes after the play starts (RecentPlayCallback): wait without moving the clock
        com.selrelix.zenneto.ui.seltevik.SelteVikLogTest.awaitNow(() -> LiveRadioTest.service.requirePlayback().getCurrentPosition() >= 6000L);
        long position = LiveRadioTest.service.requirePlayback().getCurrentPosition();
        assertTrue("resumed at " + position, position >= 6000L);
    }

    /**
     * An episode of the server's podcasts plays for its length (1920 s in podcasts.json, read from its audio),
     * a seek goes past the first minutes, and when the service ends the position is kept as the episode's recent play.
     */
    @Test
    public void serverEpisodePlaysForItsLengthAndItsPositionIsKept() throws Exception {
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        play(episode("P01_E2"), false);
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION) > 0);
        assertEquals(1920_000L, LiveRadioTest.service.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION), 1000);

        controller.getTransportControls().pause();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED);
        controller.getTransportControls().seekTo(600_000L);
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.requirePlayback().getCurrentPosition() >= 600_000L);

        StartedApp.endPlayback();
        RecentPlayDb[] row = new RecentPlayDb[1];
        LiveRadioTest.waitFor(() -> {
            // Room reads off the main thread.
            Thread read = new Thread(() -> row[0] = RecentPlayDatabase.Companion.getInstance(app).recentPlayDB().getRecentPlay("P01_E2"));
            read.start();
            try {
                read.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return row[0] != null;
        });
        assertEquals(600_000L, Long.parseLong(row[0].getPosition()), 1000);
        assertEquals("1920000", row[0].getPlaytime());
    }

    private static PodCastEpisodeItemModel episode(String id) {
        PodCastEpisodeItemModel episode = new PodCastEpisodeItemModel();
        episode.setEpisodeId(id);
        episode.setVodId("P01");
        episode.setTitle("Episode " + id);
        episode.setProgramTitle("Morning Power");
        episode.setMedia_url("https://podcast.broadcaster.example/P01/" + id + "/episode.mp3");
        episode.setImageUrl("https://podcast.example/vod/" + id + "/cover.jpg");
        episode.setRegDate("20261201");
        return episode;
    }

    /** Plays the episode as the podcast screens do, until the service plays it. */
    private void play(PodCastEpisodeItemModel episode, boolean seekToLastPosition) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                PodcastPlaybackCoordinator.INSTANCE.playEpisode(app, episode, seekToLastPosition, false, continuation));
        MediaControllerCompat controller = ((ZennetoApplication) app).getAudioBrowserHelper().getMediaController();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                && episode.getEpisodeId().equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
    }
}
