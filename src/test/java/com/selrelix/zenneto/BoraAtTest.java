package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.data.AppInstance;
import com.google.android.exoplayer2.ui.PlayerView;
import java.time.Duration;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video radio (issue 9): BoraAt fetches its stream address and plays it; Write opens login or the privacy agreement; a call stops it. */
@RunWith(RobolectricTestRunner.class)
public class BoraAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void streamFetchedAndPlayedUntilTheCallComes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        // The app is started on a channel, and the user lets the video radio use mobile data.
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        AppInstance.getInstance().setFmChannel("RA01");
        SecurePreferences.putBooleanValue("KEY_3G_ACCESS_BORA", true, app);
        // As the on-air page opens it (OnairBroadcastView.startBoraActivity).
        BoraAt bora = Robolectric.buildActivity(BoraAt.class, new Intent(app, BoraAt.class).putExtra("emergency", false))
                .setup().get();
        for (int i = 0; i < 100 && bora.STATE_PLAYER != BoraAt.STATE_PLAYER_PLAYING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(BoraAt.STATE_PLAYER_PLAYING, bora.STATE_PLAYER);
        PlayerView view = (PlayerView) bora.videoPlayer.getVideoPlayerView();
        // Love FM's video radio: its own video channel's stream.
        assertEquals("https://apis.radio-provider.example/live/RA11/mobile/playlist.m3u8",
                view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        ScreenCheck.check(bora);

        // Write (issue 36, point 4): signed out, it opens the login screen; signed in, the privacy agreement.
        AppInstance.getInstance().setUserId(null);
        bora.mBoraVideoSatusView.writeButton.performClick();
        assertEquals(LoginAt.class.getName(), shadowOf(bora).getNextStartedActivity().getComponent().getClassName());
        AppInstance.getInstance().setUserId("listener1");
        bora.mBoraVideoSatusView.writeButton.performClick();
        AppInstance.getInstance().setUserId(null);
        assertEquals(WebPopupAgreementPrivacyAt.class.getName(), shadowOf(bora).getNextStartedActivity().getComponent().getClassName());

        // The phone rings: the phone-state receiver (declared for PHONE_STATE) stops the video radio.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoraAt.STATE_PLAYER_STOP, bora.STATE_PLAYER);
    }
}
