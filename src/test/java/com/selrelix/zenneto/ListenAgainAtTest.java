/*
 * Opens ListenAgainAt as the on-air page does, with a channel, vod ids and a title in its extras,
 * on a shadowed Wi-Fi connection so the screen does not ask about mobile data first. It pumps the
 * main looper until the replay list has loaded from the StartedApp server. It then clicks a replay
 * and checks that the screen starts OnairAt with that replay's audio address.
 */
package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.helper.GListView;
import java.time.Duration;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Listen again: ListenAgainAt lists a program's replays from the server and plays the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class ListenAgainAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void replaysListedNewestFirstAndTheChosenOnePlays() throws Exception {
        // The application's audio helper is installed before the screen is built, so the screen
        // finds a helper when it starts.
        Application app = ApplicationProvider.getApplicationContext();
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.getInstance(app, ZennetoService.class));
        // On Wi-Fi (on mobile data the screen asks first).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // As the on-air page opens it (OnairView.onShowBestListenAgain).
        Intent intent = new Intent(app, ListenAgainAt.class).putExtra("INTENT_KEY_CHANNEL", "RA01")
                .putExtra("INTENT_KEY_PARENT_VOD_ID", "V2000001001").putExtra("INTENT_KEY_VOD_ID", "V2000001001")
                .putExtra("INTENT_KEY_TITLE", "Love Weekday");
        // visible() attaches the activity's window, which lays out the list as a shown screen
        // would.
        ListenAgainAt at = Robolectric.buildActivity(ListenAgainAt.class, intent).setup().visible().get();
        // GListView wraps the real ListView, which getRefreshableView returns for counting rows
        // and clicking.
        ListView list = (ListView) ((GListView) at.findViewById(R.id.listen_again_list)).getRefreshableView();
        // Allows at most 100 rounds of 100 ms looper time plus 10 ms of real time for the server's
        // answer, and stops once six rows are present.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Header, the best replay, three replays newest first, "more".
        assertEquals(6, list.getAdapter().getCount());
        ScreenCheck.check(at);
        // Position 2 is the first row after the header (0) and the best replay (1), so it is the
        // newest replay.
        list.performItemClick(null, 2, 2);
        // Null if the click started nothing, which makes the next line fail.
        Intent play = shadowOf(at).getNextStartedActivity();
        assertEquals(OnairAt.class.getName(), play.getComponent().getClassName());
        assertEquals("https://aod.radio-provider.example/aod/V2000001001/20261209/A103.mp3",
                play.getStringExtra("INTENT_KEY_VIDEO_URL"));
    }
}
