package media.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import java.time.Duration;
import kr.co.raltalin.library.player.offline.AppDownloadService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Ad audio pre-caching: the app's offline helper has AppDownloadService fetch an ad's audio into its cache. */
@RunWith(RobolectricTestRunner.class)
public class AdAudioCacheTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void adAudioIsCachedAndKnownAsDownloaded() throws Exception {
        ZennetoApplication app = ApplicationProvider.getApplicationContext();
        // The device's network is validated (Robolectric's is not), as the downloads' network requirement asks.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        forgetDownloadManagers();
        DownloadTracker tracker = app.getOfflineHelper();
        Uri audio = Uri.parse("https://adcdn.example/creative/7/segment.mp3");
        tracker.download(audio);
        // The download service, started as Android starts it with the helper's intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), start.getComponent().getClassName());
        ServiceController<AppDownloadService> service = Robolectric.buildService(AppDownloadService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !tracker.isCompletedDownloaded(audio); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(tracker.isCompletedDownloaded(audio));
        assertTrue(tracker.getDownloadCache().getCacheSpace() > 100_000);
        // The service ends as Android ends it: ExoPlayer's DownloadService keeps one attached service a class, statically.
        service.destroy();
    }

    /**
     * ExoPlayer's DownloadService keeps each service class's download manager in a static map, which outlives an
     * earlier test's app in this JVM (a device starts a new process): the service of this test's app starts without it.
     */
    public static void forgetDownloadManagers() throws ReflectiveOperationException {
        java.lang.reflect.Field helpers = com.google.android.exoplayer2.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
    }
}
