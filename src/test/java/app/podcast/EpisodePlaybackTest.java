package app.podcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Podcast episode playback (issue 5, job 3): an episode chosen in a podcast screen plays through the service; seeking moves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class EpisodePlaybackTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void episodePlaysAndSeeks() throws Exception {
        MediaControllerCompat controller = LiveRadioTest.startPlaying();
        Application app = ApplicationProvider.getApplicationContext();
        PodCastEpisodeItemModel episode = new PodCastEpisodeItemModel();
        episode.setEpisodeId("ep3");
        episode.setVodId("vod3");
        episode.setTitle("Episode three");
        episode.setProgramTitle("Morning Power");
        episode.setMedia_url("https://podcast.example/vod/ep3/segment.mp3");
        episode.setImageUrl("https://podcast.example/vod/ep3/cover.jpg");
        episode.setRegDate("20261201");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> PodcastPlaybackCoordinator.INSTANCE.playEpisode(app, episode, false, false, continuation));
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PLAYING
                && "ep3".equals(LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
        assertEquals("https://podcast.example/vod/ep3/segment.mp3",
                LiveRadioTest.service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));

        // Paused, only the seek moves the position.
        controller.getTransportControls().pause();
        LiveRadioTest.waitFor(() -> LiveRadioTest.state(controller) == PlaybackStateCompat.STATE_PAUSED);
        controller.getTransportControls().seekTo(8000L);
        LiveRadioTest.waitFor(() -> LiveRadioTest.service.requirePlayback().getCurrentPosition() >= 8000L);
    }
}
