package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.google.android.exoplayer2.ui.PlayerView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The video radio: BoraAt fetches its stream address and plays it; Write opens login or the privacy agreement; a call stops it.
 * Its comment area lists the channel's comments, refreshes and sends them, opens the emoticons; an empty
 * log and the Landscape button leave the screen working.
 */
@RunWith(RobolectricTestRunner.class)
public class BoraAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @After
    public void endDownloads() {
        if (ZennetoAtTest.downloads != null) ZennetoAtTest.downloads.destroy();
        ZennetoAtTest.downloads = null;
    }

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

        // Write: signed out, it opens the login screen; signed in, the privacy agreement.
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

    /** BoraAt as a user opens it: Love FM's on-air page (ZennetoAt), its video radio button. */
    private static ActivityController<BoraAt> open() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartTest.prepare(app);
        SecurePreferences.putBooleanValue("KEY_3G_ACCESS_BORA", true, app);
        ZennetoAt at = ZennetoAtTest.open(app, "RA01");
        StartedApp.idle(300);
        at.mCenterLayout.mOnairView.mOnairBroadcastView.boraButton.performClick();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            StartedApp.idle(50);
            opened = shadowOf(at).getNextStartedActivity();
        }
        ActivityController<BoraAt> screen = Robolectric.buildActivity(BoraAt.class, opened).setup();
        ScreenCheck.draw(screen.get().getWindow().getDecorView());
        return screen;
    }

    /** The comments that the comment area holds, newest first. */
    private static String comments(BoraAt bora) {
        StringBuilder texts = new StringBuilder();
        for (DataGonggamItem item : bora.gonggamItems) texts.append(item.content).append('|');
        return texts.toString();
    }

    /** The server replacement's answer to a path of the comment server, as another listener's app asks it. */
    private String ask(String path) throws Exception {
        try (InputStream in = new URL(started.server.address() + "/g4/protocol/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void refreshReloadsTheComments() throws Exception {
        BoraAt bora = open().get();
        assertTrue("the channel's three comments", StartedApp.await(() -> comments(bora).equals("출근길에 잘 듣고 있어요|신청곡 부탁드려요|첫 곡 너무 좋네요|")));
        ScreenCheck.check(bora);
        // Listed under the DJ's row, newest first.
        ListView list = bora.findViewById(R.id.bora_port_gonggam_list);
        assertEquals(4, list.getCount());
        assertEquals("출근길에 잘 듣고 있어요", ((TextView) list.getChildAt(1).findViewById(R.id.cell_gonggam_text)).getText().toString());
        // Another listener writes; Refresh reads the list again.
        ask("SetGonggam.jsp?ch_cd=RA01&id=night_owl&content=hello");
        bora.findViewById(R.id.bora_port_btn_refresh).performClick();
        assertTrue("reloaded", StartedApp.await(() -> comments(bora).startsWith("hello|출근길에")));
    }

    @Test
    public void signedInUsersCommentIsSentAndListed() throws Exception {
        BoraAt bora = open().get();
        assertTrue("the comments come", StartedApp.await(() -> bora.gonggamItems.size() == 3));
        AppInstance.getInstance().setUserId("listener1");
        try {
            ((TextView) bora.findViewById(R.id.gonggam_tool_bar_input_edit_text)).setText("좋은 아침");
            bora.findViewById(R.id.gonggam_tool_bar_btn_send).performClick();
            Intent send = shadowOf(bora).getNextStartedActivity();
            assertEquals(GonggamSendAt.class.getName(), send.getComponent().getClassName());
            Robolectric.buildActivity(GonggamSendAt.class, send).setup();
            // The server holds four, the new one first, and the comment area reads them again.
            assertTrue("sent and read again", StartedApp.await(() -> comments(bora).startsWith("좋은 아침|출근길에")));
        } finally {
            AppInstance.getInstance().setUserId(null);
        }
        assertEquals(4, bora.gonggamItems.size());
    }

    @Test
    public void emoticonButtonOpensThePanel() throws Exception {
        BoraAt bora = open().get();
        bora.findViewById(R.id.gonggam_tool_bar_btn_emoticon).performClick();
        assertTrue("the emoticon panel opens", bora.emoticonPopup.isShowing());
    }

    @Test
    public void emptyLogShowsNoCrash() throws Exception {
        // The channel's three comments are deleted by their writers: the log is empty.
        ask("DelGonggam.jsp?uniq_no=103&id=morning_bird");
        ask("DelGonggam.jsp?uniq_no=102&id=listener7");
        ask("DelGonggam.jsp?uniq_no=101&id=radiofan");
        BoraAt bora = open().get();
        // The on-air page checks the video radio's plan every minute; at the next check the screen reads the log.
        for (int i = 0; i < 65; i++) StartedApp.idle(1000);
        TextView text = bora.mBoraVideoSatusView.selteVikView1.findViewById(R.id.bora_gonggam_log_text);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void landscapeKeepsTheScreenAndTheVideo() throws Exception {
        ActivityController<BoraAt> screen = open();
        BoraAt bora = screen.get();
        assertTrue("playing", StartedApp.await(() -> bora.STATE_PLAYER == BoraAt.STATE_PLAYER_PLAYING));
        bora.mBoraVideoSatusView.rotationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, bora.getRequestedOrientation());
        // Android turns the screen.
        Configuration landscape = new Configuration(bora.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        int w = landscape.screenWidthDp;
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = w;
        screen.configurationChange(landscape);
        assertSame("the same screen", bora, screen.get());
        StartedApp.idle(500);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, bora.mBoraVideoContainer.getLayoutParams().height);
        assertEquals(BoraAt.STATE_PLAYER_PLAYING, bora.STATE_PLAYER);
    }
}
