package com.selrelix.zenneto.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import app.playback.AudioBrowserHelper;
import app.playlist.Prefs;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import java.util.ArrayList;
import java.util.List;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home key: with the setting on, the app's view model stops the audio service and tells the
 * screens to finish (the main screen then ends the process, so the screens' finish broadcast is observed here).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    private final Application app = ApplicationProvider.getApplicationContext();

    private static Intent closeDialogs(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    @Before
    public void freshLocalBroadcasts() {
        // LocalBroadcastManager keeps one instance per process, with the receivers of earlier tests' main screens,
        // which end the process on the finish broadcast.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void homeKeyStopsTheAudioAndFinishesTheScreens() throws Exception {
        // The audio helper as the intro hands it to the application, the view model as the main screen gets it.
        MainScreens.prepare(app);
        ((ZennetoApplication) app).setAudioBrowserHelper(AudioBrowserHelper.Companion.getInstance(app, ZennetoService.class));
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((ZennetoApplication) app).setAppViewModel(owner);
        List<Intent> finishes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { finishes.add(intent); }
        }, new IntentFilter("ACTION_FINISH_ACTIVITY"));

        app.sendBroadcast(closeDialogs("homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("off until the setting is on", 0, finishes.size());

        Prefs.putBoolean("KEY_HOME_STOP_PLAY", true, app);
        app.sendBroadcast(closeDialogs("recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("only the home key counts", 0, finishes.size());
        assertNull(shadowOf(app).getNextStoppedService());

        app.sendBroadcast(closeDialogs("homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZennetoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, finishes.size());
    }
}
