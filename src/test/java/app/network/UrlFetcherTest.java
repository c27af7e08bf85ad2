/*
 * Drives the fetcher's asynchronous address lookup against the server that the StartedApp rule
 * provides, and turns its callback into a return value by pumping the main looper until the
 * callback fires. One test checks that two channel play-API addresses each resolve to their own
 * stream playlist. The other checks that an unknown channel, or no address at all, comes back as
 * null.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A channel's play address (as the service and the video screens ask for it) resolved by the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlFetcherTest {
    @Rule public final StartedApp started = new StartedApp();

    private String fetch(String url) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        new UrlFetcher().getUrlAsync(ApplicationProvider.getApplicationContext(),
                r -> { result.set(r); done.set(true); }, url);
        // Each round runs any tasks queued on the main thread and then sleeps 10 ms, for at most
        // 500 rounds, so a callback posted to the main thread can run and background work has time
        // to finish.
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The done flag separates a null answer from no answer, because result stays null in both
        // cases.
        assertTrue(done.get());
        return result.get();
    }

    @Test
    public void channelStreamAddressComesFromThePlayApi() throws Exception {
        assertEquals("https://apis.broadcaster.example/live/RA02/mobile/playlist.m3u8",
                fetch("https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA02?device=mobile"));
        assertEquals("https://api.broadcast.example/live/RA31/mobile/playlist.m3u8",
                fetch("https://api.broadcast.example/play-api/1.0/livestream/RA31?device=mobile"));
    }

    @Test
    public void unknownChannelOrNoAddressGivesNull() throws Exception {
        assertNull(fetch("https://apis.broadcaster.example/play-api/1.0/gorealrastream/XX99?device=mobile"));
        // A null address must still reach the callback, and with a null result.
        assertNull(fetch(null));
    }
}
