package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.home.OnairModel;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ZennetoServer;

/** The playback service's broadcast-info poll (BroadcastInfoManager, BroadcastInfoLoop) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastInfoPollTest {
    @Rule public final StartedApp started = new StartedApp();

    /** Started by Media Resume (the system's media controls), the service polls the program on air for the last channel. */
    @Test
    public void serviceStartedByMediaResumeKnowsTheProgramOnAirOfItsLastChannel() throws Exception {
        ZennetoService service = startByMediaResume();
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        assertEquals("RA02", store.getFmChannel());
        OnairModel onair = store.getCurrentOnairInfo();
        assertNotNull(onair);
        assertTrue(onair.getStream_api(), onair.getStream_api().startsWith(started.server.address() + "/"));
        service.onDestroy();
    }

    /** A feed older than the last one taken is dropped; a newer one replaces what the store holds. */
    @Test
    public void olderFeedIsDroppedAndNewerOneTaken() throws Exception {
        ZennetoService service = startByMediaResume();
        BroadcastInfoManager manager = service.getBroadcastInfoManager();
        long last = manager.getInteractionTimestamp();
        JSONObject feed;
        try (InputStream in = new URL(started.server.address() + "/interaction.radio.example/").openStream()) {
            feed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        feed.getJSONObject("data").getJSONObject("onair").getJSONObject("powerfm").put("title", "Changed show");
        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String title = store.getOnairInfo("RA02").getTitle();

        assertFalse(manager.processInteractionParse(feed.put("timestamp", last - 1).toString()));
        assertEquals(title, store.getOnairInfo("RA02").getTitle());
        manager.processInteractionParse(feed.put("timestamp", last + 1).toString());
        assertEquals("Changed show", store.getOnairInfo("RA02").getTitle());
        service.onDestroy();
    }

    /** Once stopped, a new request polls the server again. */
    @Test
    public void requestAfterStopPollsAgain() throws Exception {
        ZennetoService service = startByMediaResume();
        BroadcastInfoManager manager = service.getBroadcastInfoManager();
        manager.stopBroadcastInfo();
        manager.setInteractionTimestamp(0);
        manager.requestBroadcastInfo(received -> kotlin.Unit.INSTANCE);
        awaitPoll(manager);
        service.onDestroy();
    }

    /** The playback service as the system's media controls start it, after its first broadcast poll. */
    private ZennetoService startByMediaResume() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Prefs.putBoolean(Prefs.KEY_MEDIA_RESUME, true, app);
        Prefs.putString(Prefs.KEY_RECENT_CHANNEL, "RA02", app);
        BroadcastStateStore.Companion.getInstance().init();
        ZennetoService service = Robolectric.buildService(ZennetoService.class).create().get();
        awaitPoll(service.getBroadcastInfoManager());
        return service;
    }

    /** Waits up to five seconds for a broadcast poll to land in the manager. */
    private static void awaitPoll(BroadcastInfoManager manager) throws InterruptedException {
        for (int i = 0; i < 500 && manager.getInteractionTimestamp() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(manager.getInteractionTimestamp() > 0);
    }
}
