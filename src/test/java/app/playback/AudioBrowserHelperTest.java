package app.playback;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.session.PlaybackStateCompat;
import androidx.test.core.app.ApplicationProvider;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.LiveRadioTest;
import com.selrelix.zenneto.SessionRelay;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The client side: the app's helper sends a screen's command and hands the session's states and events back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class AudioBrowserHelperTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void resetPlayback() {
        LiveRadioTest.reset();
    }

    @Test
    public void channelCommandStatesAndEventsReachListeners() throws Exception {
        LiveRadioTest.startPlaying();
        AudioBrowserHelper helper = ((ZennetoApplication) ApplicationProvider.getApplicationContext()).getAudioBrowserHelper();
        List<Integer> states = new ArrayList<>();
        List<String> events = new ArrayList<>();
        helper.addPlaybackStateListener(state -> states.add(state.getState()));
        helper.addSessionEventListener((event, args) -> events.add(event));

        // As a channel list does: the channel is set, then the service is told to play it.
        BroadcastStateStore.Companion.getInstance().setFmChannel("RA03");
        helper.sendCommand("COMMAND_UPDATE_CHANNEL", null, null);
        // the old channel's last state may still come first: wait for the new channel's buffering, then its playing
        LiveRadioTest.waitFor(() -> states.contains(PlaybackStateCompat.STATE_BUFFERING)
                && states.get(states.size() - 1) == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("COMMAND_UPDATE_CHANNEL", helper.getCommand());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, helper.getPlaybackState().getState());

        int played = states.size();
        helper.getTransportControls().pause();
        // the pause reaches the listeners; the live stream's player may report itself stopped right after it
        LiveRadioTest.waitFor(() -> events.contains("SESSION_EVENT_STOP")
                && states.subList(played, states.size()).contains(PlaybackStateCompat.STATE_PAUSED));
    }
}
