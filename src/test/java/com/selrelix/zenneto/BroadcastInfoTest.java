/*
 * Checks that the start's broadcast info request, sent through InteractionApiClient, is answered
 * by the local server that the StartedApp rule runs, and that the answer parses into a HomeModel.
 * The request answers through callbacks, so the test pumps the main looper while it polls for
 * either one. It then checks that the power channel's program is on air at the server's own time,
 * including slots that cross midnight, and that its stream points back at the local server.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.appbar.InteractionApiClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrelix.zenneto.models.home.HomeModel;
import com.selrelix.zenneto.models.home.OnairModel;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ZennetoServer;

/** The start's broadcast info request (IntroAct.requestBroadcastInfo) answered by the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastInfoTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void broadcastInfoReachesTheReplacementAndNamesTheProgramOnAirNow() throws Exception {
        // The callbacks may run off the test thread, so AtomicReference makes the stored value
        // visible to the polling loop.
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        InteractionApiClient.getInstance().requestInteraction("",
                b -> { body.set(b); return Unit.INSTANCE; },
                e -> { error.set(e); return Unit.INSTANCE; });
        // Runs at most 500 rounds of main-looper idling plus a 10 ms sleep, about 5 s, and stops
        // at the first body or error.
        for (int i = 0; i < 500 && body.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(null, error.get());
        ObjectMapper mapper = new ObjectMapper();
        // Fields that HomeModel does not declare are ignored rather than failing the parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        HomeModel home = mapper.readValue(body.get(), HomeModel.class);
        assertEquals("https://interaction.radio.example/", home.getUrl());
        OnairModel power = home.getHomeData().getOnairs().getPowerfm();
        assertEquals("Y", power.getOnair_flag());
        // Characters 8 to 11 of the server time are taken so they can be compared as text with
        // start and end times; for example, 20261209083015 gives 0830.
        String now = power.getServertime().substring(8, 12);
        // A start later than the end means the slot crosses midnight. For 2200-0200, the first
        // branch passes 2330 and 0100 and rejects 1200.
        boolean wraps = power.getStart_time().compareTo(power.getEnd_time()) > 0;
        assertTrue(power.getTitle() + " " + power.getStart_time() + "-" + power.getEnd_time() + " at " + now,
                wraps ? now.compareTo(power.getStart_time()) >= 0 || now.compareTo(power.getEnd_time()) < 0
                      : now.compareTo(power.getStart_time()) >= 0 && now.compareTo(power.getEnd_time()) < 0);
        // The stream address must lie under the local server's address so that playback requests
        // stay with it.
        assertTrue(power.getStream_api().startsWith(started.server.address() + "/"));
        assertNotNull(home.getHomeData().getEvents());
        assertEquals(1, home.getHomeData().getEvents().length);
    }
}
