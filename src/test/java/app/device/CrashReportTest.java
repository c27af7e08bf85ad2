package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.config.AdSdk;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.StartedApp;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ZennetoServer;

/** The SDK's crash reports: a crash through the SDK's code is sent as a Nelo event to its collector on the server replacement; an app crash is not the SDK's to report. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private static ZennetoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
    }

    @Test
    public void crashThroughTheSdkReachesTheCollector() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The manifest's init provider starts the SDK and its crash handler (Robolectric creates it when first resolved).
        app.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        AtomicBoolean initialized = new AtomicBoolean();
        AdSdk.initialize(app, result -> initialized.set(true));
        StartedApp.await(initialized::get);
        // A crash with none of the SDK's frames is the app's own: not the SDK's to report.
        Thread appCrash = new Thread(() -> {
            throw new IllegalStateException("app crashed");
        });
        appCrash.start();
        appCrash.join();
        // Once initialized, the SDK tells a listener at once, so the listener's crash runs through the SDK's frames.
        Thread sdkCrash = new Thread(() -> AdSdk.initialize(app, result -> {
            throw new IllegalStateException("listener crashed");
        }));
        sdkCrash.start();
        sdkCrash.join();
        StartedApp.await(() -> !server.logs.logs("_store").isEmpty());
        Thread.sleep(200);
        assertEquals(server.logs.logs("_store").toString(), 1, server.logs.logs("_store").size());
        assertTrue(server.logs.logs("_store").get(0).contains("listener crashed"));
    }
}
