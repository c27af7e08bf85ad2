package com.selrelix.zenneto.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.helper.GListView;
import com.selrelix.zenneto.stream.v2.PlayerService;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Program detail (issue 9): SelectedProgramtAt, once bound to the older player, lists the program's replays and plays one. */
@RunWith(RobolectricTestRunner.class)
public class SelectedProgramtAtTest {
    @Rule public final StartedApp started = new StartedApp();
    private ServiceController<PlayerService> player;

    @After
    public void stopPlayer() {
        if (player != null) player.destroy();
    }

    @Test
    public void boundToThePlayerItListsTheReplaysAndPlaysTheChosenOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The older player service, which the screen binds (FmPlayer.bindToService) before it shows anything.
        player = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.get().onBind(new Intent()));
        // As the schedule page's program opens it (CenterLayout.callSelectProgram, "listen again").
        Intent intent = new Intent(app, SelectedProgramtAt.class).putExtra("KEY_INTENT_BEST_AT_CHANNEL", "RA01")
                .putExtra("KEY_INTENT_BEST_AT_TITLE", "Love Weekday").putExtra("KEY_INTENT_BEST_AT_VODID", "V2000001001")
                .putExtra("KEY_INTENT_BEST_AT_INDEX", 1);
        SelectedProgramtAt at = Robolectric.buildActivity(SelectedProgramtAt.class, intent).setup().visible().get();
        assertTrue(StartedApp.await(() -> at.findViewById(R.id.listen_again_list) != null));
        ListView list = (ListView) ((GListView) at.findViewById(R.id.listen_again_list)).getRefreshableView();
        // Header, the best replay, three replays newest first, "more".
        assertTrue(StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        list.performItemClick(null, 2, 2);
        Intent play = shadowOf(at).getNextStartedActivity();
        assertEquals(OnairAt.class.getName(), play.getComponent().getClassName());
        assertEquals("https://aod.radio-provider.example/aod/V2000001001/20261209/episode.mp3", play.getStringExtra("INTENT_KEY_VIDEO_URL"));
    }
}
