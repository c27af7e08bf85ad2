/*
 * Runs the whole start, from the launcher intent through IntroAct to MainAct, against a
 * ZennetoServer on a chosen data directory. The tests then check what arrived at the server or
 * what BroadcastStateStore holds. Each test must call start before it touches the server, because
 * start creates it and stopServer stops it after every test. The zenneto.server property is set
 * before the intro runs and cleared afterwards so that the app's requests go to this server.
 * Server-side effects come in asynchronously, so the tests poll the server's logs or endpoints
 * with bounded loops.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.SbsPlayLogger;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/** The core part's jobs as the start runs them: the intro against the server replacement, then MainAct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreStartJobsTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    /**
     * Set only by start; stopServer relies on every test having called start.
     */
    private ZennetoServer server;
    private Application app;

    @After
    public void stopServer() {
        // Cleared so that no later test starts against this stopped server's address.
        System.clearProperty("zenneto.server");
        server.stop();
    }

    /** Starts the server on dataDir and the app from its launcher to MainAct. */
    private MainAct start(File dataDir) throws Exception {
        // Port 0 lets the system pick a free port, and address() reports the one in use.
        server = ZennetoServer.start(0, dataDir);
        System.setProperty("zenneto.server", server.address());
        app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroAct intro = Robolectric.buildActivity(IntroAct.class, launch).setup().get();
        // Returns the intent the intro started for the next screen, or null if it started none.
        Intent next = StartTest.followIntro(app, intro);
        assertNotNull("the intro goes on to MainAct", next);
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        // One second of main-looper time lets MainAct's posted and delayed start work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private List<String> await(String path, int size) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about 3 s, until the path has at least size entries. It
        // then returns whatever is logged, possibly fewer, so callers assert the count themselves.
        for (int i = 0; i < 300 && server.logs.logs(path).size() < size; i++) Thread.sleep(10);
        return server.logs.logs(path);
    }

    /** The push consent that the user gives in the intro reaches the push API through ApiManager. */
    @Test
    public void pushConsentGivenInTheIntroReachesThePushApi() throws Exception {
        // The device's push token, as the messaging service hands it to the intro.
        BroadcastStateStore.Companion.getInstance().setPushtoken("device-1");
        start(new File("stubs/server/data"));
        JSONObject alarm = null;
        // Each round issues a fresh GET of the alarm settings until the record shows an approval
        // date; the loop always runs once because alarm starts null.
        for (int i = 0; i < 300 && (alarm == null || !alarm.has("event_approval_date")); i++) {
            Thread.sleep(10);
            HttpURLConnection settings = (HttpURLConnection) new URL(server.address() + "/api.onair.example/radio-api/zenneto/1.0/push/alarm").openConnection();
            // The device-token header selects the record of the token set before start.
            settings.setRequestProperty("device-token", "device-1");
            try (InputStream in = settings.getInputStream()) {
                alarm = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getJSONObject("alarm");
            }
        }
        assertTrue(alarm.toString(), alarm.has("event_approval_date") && alarm.getBoolean("alarm_event"));
    }

    /** The start channel that the settings keep is the channel of the next start. */
    @Test
    public void startChannelKeptBeforeARestartIsTheChannelAfterIt() throws Exception {
        HomeViewModel settings = new HomeViewModel();
        settings.assignApplication(ApplicationProvider.getApplicationContext());
        settings.setStartChannel("RA02");
        // The restart: what the last process held in memory is gone.
        BroadcastStateStore.Companion.getInstance().init();
        AudioBrowserHelper.releaseInstance();
        assertEquals("RA01", BroadcastStateStore.Companion.getInstance().getFmChannel());

        start(new File("stubs/server/data"));
        assertEquals("RA02", BroadcastStateStore.Companion.getInstance().getFmChannel());
        // Switching the channel must also switch the current on-air info to RA02's.
        assertEquals(BroadcastStateStore.Companion.getInstance().getOnairInfo("RA02"), BroadcastStateStore.Companion.getInstance().getCurrentOnairInfo());
    }

    /** The application configures the event tracker; the intro's screen and a later click are posted to the log host. */
    @Test
    public void screenAndClickEventsArePostedToTheLogHost() throws Exception {
        start(new File("stubs/server/data"));
        SbsPlayLogger.INSTANCE.sendSBSPlayLaunchLog("앱설치/PLAY", "app-install-event");
        // Two entries are expected: the intro's screen view (SV) and the click (CLK) sent above.
        List<String> events = await("event.log", 2);
        // The fallback "none" fails the check below with a readable message instead of an
        // exception.
        String screen = events.stream().filter(e -> e.contains("\"ev\":\"SV\"")).findFirst().orElse("none");
        assertTrue(screen, screen.contains("\"scr\":\"앱실행\"") && screen.contains("\"sid\":\"" ));
        String click = events.stream().filter(e -> e.contains("\"ev\":\"CLK\"")).findFirst().orElse("none");
        assertTrue(click, click.contains("앱설치/PLAY") && click.contains("\"scr\":\"앱실행\""));
    }

    /** With the intro's RAAS policy on, a tab change posts an action log; with the policy off, none. */
    @Test
    public void actionLogsFollowTheIntrosLogPolicy() throws Exception {
        // The intro stub is edited in a temporary copy of the data so the shared stub files stay
        // unchanged.
        File data = Files.createTempDirectory("zenneto-data").toFile();
        for (File f : new File("stubs/server/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        File intro = new File(data, "intro.json");
        // The replace matches the stub's exact text. If that text differs, nothing changes and the
        // policy assertion below fails.
        Files.writeString(intro.toPath(), Files.readString(intro.toPath()).replace(
                "\"android\": {\"service_yn\": false, \"max_ver\": 0", "\"android\": {\"service_yn\": true, \"max_ver\": 99"));
        MainAct main = start(data);
        assertTrue(BroadcastStateStore.Companion.getInstance().getRaasLogPolicy());

        // The count is taken after start because the start itself may already have posted action
        // logs.
        int before = server.logs.logs("raas/at").size();
        main.findViewById(R.id.search_layout).performClick();
        List<String> actions = await("raas/at", before + 1);
        assertEquals(before + 1, actions.size());
        // The new entry, the one at index before, must name the A2 action.
        assertTrue(actions.get(before), actions.get(before).contains("A2"));

        BroadcastStateStore.Companion.getInstance().setRaasLogPolicy(false);
        main.findViewById(R.id.home_layout).performClick();
        // A fixed wait is used here because nothing should arrive; the count must still be before
        // + 1.
        Thread.sleep(500);
        assertEquals(before + 1, server.logs.logs("raas/at").size());
    }
}
