/*
 * Registers two broadcast receivers on different channel ids and opens FullScreenActivity with an
 * intent whose channel extra names only the first. The activity's lifecycle is then driven with
 * Robolectric. Each receiver appends a word per callback to its own list, so the test can check
 * both the order of what the screen sent and that the other channel heard nothing. After setup,
 * FullScreenAd's static activity reference must point at this very activity. The main looper is
 * idled after each lifecycle step so queued broadcasts are delivered before the lists are read.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.naver.gfpsdk.internal.mediation.nda.FullScreenBroadcastReceiver;
import com.naver.gfpsdk.internal.mediation.nda.FullScreenCallback;
import com.selrelix.zenneto.StartedApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The full-screen rewarded ad's screen: opened as the rewarded adapter opens it, it tells the adapter's receiver of its channel each step, and hands itself over to the full-screen ad. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
    @Rule public final StartedApp.End end = new StartedApp.End();

    /**
     * Builds a receiver for one channel whose callbacks append a fixed word per call, and
     * registers it on the application with the receiver's own filter.
     */
    private static FullScreenBroadcastReceiver receiver(Application app, String channel, List<String> told) {
        FullScreenBroadcastReceiver receiver = new FullScreenBroadcastReceiver(new FullScreenCallback() {
            @Override public void onAdReadyToStart() { told.add("ready"); }
            @Override public void onAdShown() { told.add("shown"); }
            @Override public void onAdHidden() { told.add("hidden"); }
            @Override public void onAdDestroyed() { told.add("destroyed"); }
            @Override public void onConfigurationChanged(Configuration newConfig) { told.add("config"); }
        }, channel);
        app.registerReceiver(receiver, receiver.getIntentFilter());
        return receiver;
    }

    @Test
    public void screenOpenedForTheAdTellsItsChannelsReceiver() {
        Application app = ApplicationProvider.getApplicationContext();
        // The SDK runtime (its init provider) names the package that the screen's broadcasts stay in.
        app.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        List<String> told = new ArrayList<>();
        List<String> otherAd = new ArrayList<>();
        receiver(app, "1_ad", told);
        receiver(app, "2_ad", otherAd);

        // As NdaRewardedAdapter.showAd opens it from the host activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The channel extra ties the screen's broadcasts to the 1_ad receiver alone.
        Intent intent = FullScreenActivity.createIntent(host).putExtra("gfp_receive_channel_id", "1_ad");
        ActivityController<FullScreenActivity> screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        // Delivers the broadcasts queued on the main looper; before this the lists can still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Setup's create, start and resume give exactly ready and then shown.
        assertEquals(List.of("ready", "shown"), told);
        assertSame(screen.get(), FullScreenAd.getActivityRef().get());

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and stop add nothing to the list; only destroy adds a word.
        assertEquals(List.of("ready", "shown", "destroyed"), told);
        assertTrue("another ad's receiver hears nothing", otherAd.isEmpty());
    }
}
