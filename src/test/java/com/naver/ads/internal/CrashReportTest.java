package com.naver.ads.internal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.config.AdSdk;
import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ZennetoServer;

/** The SDK's crash reports (issue 11): a crash in the SDK's code is sent as a Nelo event to its collector, on the server replacement. */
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
        for (int i = 0; i < 100 && !initialized.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Once initialized, the SDK tells a listener at once, so the listener's crash runs through the SDK's frames.
        Thread thread = new Thread(() -> AdSdk.initialize(app, result -> {
            throw new IllegalStateException("listener crashed");
        }));
        thread.start();
        thread.join();
        for (int i = 0; i < 100 && server.logs.logs("_store").isEmpty(); i++) Thread.sleep(20);
        assertTrue(server.logs.logs("_store").toString(),
                server.logs.logs("_store").stream().anyMatch(report -> report.contains("listener crashed")));
    }
}
