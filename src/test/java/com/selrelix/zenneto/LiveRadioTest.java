package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import server.ZennetoServer;

/** Live radio in the background: from the start, the service plays the chosen channel's stream. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionRelay.class, SessionRelay.Controls.class, SessionRelay.Session.class})
public class LiveRadioTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    private ZennetoServer server;
    public static ZennetoService service;

    @Before
    public void startServer() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
        reset();
    }

    /** On mobile data the user allows it: RA01 plays from the server replacement; next channel plays RA02; pause stops. */
    @Test
    public void channelPlaysChangesAndStops() throws Exception {
        MediaControllerCompat controller = startPlaying();
        assertEquals("RA01", service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals("https://apis.broadcaster.example/live/RA01/mobile/playlist.m3u8",
                service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));

        controller.getTransportControls().skipToNext();
        waitFor(() -> service.getMetadata() != null
                && "RA02".equals(service.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                && state(controller) == PlaybackStateCompat.STATE_PLAYING);

        controller.getTransportControls().pause();
        // paused, or already stopped as the live stream's player reports right after the pause
        waitFor(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED || state(controller) == PlaybackStateCompat.STATE_STOPPED);
        assertFalse(service.requirePlayback().isPlaying());
    }

    /** Stopping the channel takes the service out of the foreground; playing again brings it back. */
    @Test
    public void stoppedChannelLeavesTheForegroundUntilItPlaysAgain() throws Exception {
        MediaControllerCompat controller = startPlaying();
        assertFalse(shadowOf(service).isForegroundStopped());
        controller.getTransportControls().stop();
        waitFor(() -> state(controller) == PlaybackStateCompat.STATE_STOPPED);
        assertTrue(shadowOf(service).isForegroundStopped());
        controller.getTransportControls().play();
        waitFor(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    /** Mobile data, the question answered no: the channel is not played, not even when a screen asks for it. */
    @Test
    public void declinedMobileDataPlaysNothing() throws Exception {
        MediaControllerCompat controller = start(R.id.dialog_ok_cancel_layout_no_button);
        app.playback.AudioBrowserHelper helper = ((ZennetoApplication) ApplicationProvider.getApplicationContext()).getAudioBrowserHelper();
        java.util.List<String> events = new java.util.ArrayList<>();
        helper.addSessionEventListener((event, args) -> events.add(event));
        helper.sendCommand("COMMAND_PLAY_ONAIR", null, null);
        waitFor(() -> events.contains("SESSION_EVENT_STOP"));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(service.requirePlayback().isPlaying());
        assertNotEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));
    }

    /** The app from its start to MainAct, the mobile-data question answered yes, until the live stream plays. */
    public static MediaControllerCompat startPlaying() throws Exception {
        MediaControllerCompat controller = start(R.id.dialog_ok_cancel_layout_ok_button);
        waitFor(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        return controller;
    }

    /** The app from its start to MainAct on mobile data, its question answered with the button given. */
    static MediaControllerCompat start(int answer) throws Exception {
        // The device's MP3 decoder (Robolectric has none): it hands on silence.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            while (in.hasRemaining() && out.hasRemaining()) in.get();
        }));
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("audio/mpeg").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build()).build());
        reset();
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZennetoService.class), new android.os.Binder() {
            IBinder binder;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (binder == null) {
                    service = (StartTest.playback = Robolectric.buildService(ZennetoService.class).create()).get();
                    SessionRelay.session = (MediaSession) service.getSession().getMediaSession();
                    binder = service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE));
                }
                return binder.queryLocalInterface(descriptor);
            }
        });
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroAct intro = Robolectric.buildActivity(IntroAct.class, launch).setup().get();
        Intent next = StartTest.followIntro(app, intro);
        assertNotNull(next);
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null)
                ((DialogFragment) fragment).getDialog().findViewById(answer).performClick();
        }
        return ((ZennetoApplication) app).getAudioBrowserHelper().getMediaController();
    }

    /** As a new process has it: no helper bound to an earlier test's service, the default channel, no video screen. */
    public static void reset() {
        app.playback.AudioBrowserHelper.releaseInstance();
        SessionRelay.controllers.clear();
        app.radio.data.BroadcastStateStore.Companion.getInstance().setFmChannel("RA01");
        app.radio.data.BroadcastStateStore.Companion.getInstance().updateShowingBora(false);
        app.radio.data.BroadcastStateStore.Companion.getInstance().updatePlayingBora(false);
    }

    public static int state(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // On a slower machine the server's answers and the player's threads get more real time, and the app's clock a
        // little more (the player's timed work waits on it), as StartedApp.await gives them.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) StartedApp.idle(2);
        assertTrue(condition.getAsBoolean());
    }
}
