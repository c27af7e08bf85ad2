package kr.co.raltalin.library.player.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad player of a break, as the playback service's ad adapter makes it. */
@RunWith(RobolectricTestRunner.class)
public class AdAudioPlayerTest {
    @Rule public final StartedApp started = new StartedApp();

    /** The interval before a break's next ad: the player waits it out while the calling thread goes on. */
    @Test
    public void intervalBeforeTheNextAdLeavesTheCallingThreadFree() {
        ZennetoApplication app = ApplicationProvider.getApplicationContext();
        AdAudioPlayer player = new AdAudioPlayer(app);
        player.create();
        player.setOfflineHelper(app.getOfflineHelper());
        player.addMediaSource("https://adcdn.example/creative/7/segment.mp3");
        player.setAdItemInterval(2000);
        player.resumePlayerDelayedByInterval(1);
        assertFalse(player.getMExoPlayer().getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(player.getMExoPlayer().getPlayWhenReady());
        player.release();
    }
}
