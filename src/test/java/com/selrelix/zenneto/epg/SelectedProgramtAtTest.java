/*
 * Drives the program-detail screen against a PlayerService built by Robolectric. Each test
 * registers the service's binder for bindService and opens SelectedProgramtAt with channel, title,
 * VOD id and index extras. It then waits until the replay list's adapter holds six rows, clicks
 * the row at position 2 and builds OnairAt from the intent that click started. The first test
 * follows playback through FmPlayer's static state, the service's foreground notification and a
 * ringing call. The second toggles the media controller's pause button. The three controllers are
 * kept in fields so the @After method can destroy the screens before the service they bind.
 */
package com.selrelix.zenneto.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.helper.GListView;
import com.selrelix.zenneto.onair.OnairRePlayerAt;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.stream.v2.PlayerService;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Program detail and replay: SelectedProgramtAt, once bound to the older player, lists the program's replays;
 * the chosen one opens OnairAt, which checks its address and plays it until a call comes; meanwhile the player's
 * notification opens the replay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedProgramtAtTest {
    @Rule public final StartedApp started = new StartedApp();
    /**
     * Fields rather than locals, so stopPlayer can tear down whatever a test built even when an
     * assertion fails partway; each stays null if the test never reached it.
     */
    private ServiceController<PlayerService> player;
    private ActivityController<SelectedProgramtAt> detail;
    private ActivityController<OnairAt> onair;

    @After
    public void stopPlayer() {
        // The screens unbind the player (FmPlayer's binding is app-wide), then the service ends.
        if (onair != null) onair.destroy();
        // The null checks let stopPlayer run after a test that failed before building every
        // screen.
        if (detail != null) detail.destroy();
        // The service is destroyed last, after both screens that bound it are gone.
        if (player != null) player.destroy();
    }

    @Test
    public void boundToThePlayerItListsTheReplaysAndPlaysTheChosenOneUntilACall() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        // The shadowed ConnectivityManager reports a connected Wi-Fi network as active, so any
        // connectivity query made by the screens or the player sees the device online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The older player service, which the screen binds (FmPlayer.bindToService) before it shows anything.
        player = Robolectric.buildService(PlayerService.class).create();
        // Robolectric does not start a real service for bindService; registering the binder from
        // onBind makes bindService hand that binder to the screen's connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.get().onBind(new Intent()));
        // As the schedule page's program opens it (CenterLayout.callSelectProgram, "listen again").
        Intent intent = new Intent(app, SelectedProgramtAt.class).putExtra("KEY_INTENT_BEST_AT_CHANNEL", "RA01")
                .putExtra("KEY_INTENT_BEST_AT_TITLE", "Love Weekday").putExtra("KEY_INTENT_BEST_AT_VODID", "V2000001001")
                .putExtra("KEY_INTENT_BEST_AT_INDEX", 1);
        // setup runs create, start, postCreate and resume, and visible attaches the window, so the
        // list can lay out and take the item click below.
        detail = Robolectric.buildActivity(SelectedProgramtAt.class, intent).setup().visible();
        SelectedProgramtAt at = detail.get();
        // Polled because the replay list only appears once the screen has bound the player and
        // loaded its data.
        assertTrue(StartedApp.await(() -> at.findViewById(R.id.listen_again_list) != null));
        // The GListView cast exposes the inner ListView through getRefreshableView; the adapter
        // count and the click below act on that inner list.
        ListView list = (ListView) ((GListView) at.findViewById(R.id.listen_again_list)).getRefreshableView();
        // Header, the best replay, three replays newest first, "more".
        assertTrue(StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        ScreenCheck.check(at);
        // With the header at 0 and the best replay at 1, position 2 is the first of the three
        // replays, the newest; performItemClick accepts a null view.
        list.performItemClick(null, 2, 2);
        // Robolectric records the intent passed to startActivity instead of launching it, so the
        // test builds OnairAt from that intent itself.
        Intent play = shadowOf(at).getNextStartedActivity();
        assertEquals(OnairAt.class.getName(), play.getComponent().getClassName());
        String replay = "https://aod.radio-provider.example/aod/V2000001001/20261209/A103.mp3";
        assertEquals(replay, play.getStringExtra("INTENT_KEY_VIDEO_URL"));

        // OnairAt checks the address on the server and has the player play it (a minute of audio to the host).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        onair = Robolectric.buildActivity(OnairAt.class, play).setup();
        // FmPlayer's state is static, so it can be read without a reference to the screen or the
        // service.
        assertTrue("the replay plays", StartedApp.await(FmPlayer::isPlaying));
        assertEquals(replay, FmPlayer.getReplayInfo().url);
        ScreenCheck.check(onair.get());
        // The player's notification now opens the replay screen (PlayerService.updateController, listen again).
        assertTrue(StartedApp.await(() -> OnairRePlayerAt.class.getName().equals(notificationTarget())));

        // The phone rings: the player's call listener pauses the replay.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue("the call pauses it", StartedApp.await(() -> !FmPlayer.isPlaying()));
    }

    @Test
    public void theMediaControllersPauseAndPlayPauseAndResumeTheReplay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        player = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.get().onBind(new Intent()));
        detail = Robolectric.buildActivity(SelectedProgramtAt.class, new Intent(app, SelectedProgramtAt.class)
                .putExtra("KEY_INTENT_BEST_AT_CHANNEL", "RA01").putExtra("KEY_INTENT_BEST_AT_TITLE", "Love Weekday")
                .putExtra("KEY_INTENT_BEST_AT_VODID", "V2000001001").putExtra("KEY_INTENT_BEST_AT_INDEX", 1)).setup().visible();
        assertTrue(StartedApp.await(() -> detail.get().findViewById(R.id.listen_again_list) != null));
        ListView list = (ListView) ((GListView) detail.get().findViewById(R.id.listen_again_list)).getRefreshableView();
        assertTrue(StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        list.performItemClick(null, 2, 2);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        onair = Robolectric.buildActivity(OnairAt.class, shadowOf(detail.get()).getNextStartedActivity()).setup();
        // The wait also covers the mediaController field, which the next step reads and which may
        // still be null when playback starts.
        assertTrue("the replay plays", StartedApp.await(() -> FmPlayer.isPlaying() && onair.get().mediaController != null));
        // The media controller's pause/play button, tapped twice.
        View button = onair.get().mediaController.findViewById(Resources.getSystem().getIdentifier("pause", "id", "android"));
        button.performClick();
        assertTrue("the tap pauses it", StartedApp.await(() -> !FmPlayer.isPlaying()));
        button.performClick();
        // A position above 0 shows that the audio moved on after the second tap, not merely that
        // the player reports itself as playing.
        assertTrue("the next tap plays it on", StartedApp.await(() -> FmPlayer.isPlaying() && FmPlayer.getCurrentPosition() > 0));
    }

    /**
     * Returns the class name that the service's last foreground notification would open, or null
     * when nothing is posted, the notification has no content intent, or its intent names no
     * component; getSavedIntent gives back the intent that the PendingIntent was built from.
     */
    private String notificationTarget() {
        Notification shown = shadowOf(player.get()).getLastForegroundNotification();
        if (shown == null || shown.contentIntent == null) return null;
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        return open.getComponent() == null ? null : open.getComponent().getClassName();
    }
}
