package com.selrelix.zenneto;

import static org.junit.Assert.assertTrue;

import ad.config.AdSdk;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.igaworks.ssp.AdPopcornSSP;
import com.naver.gfpsdk.internal.InternalGfpSdk;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/** The bundled ad SDK's start-up: its init provider starts it with the app, MainAct initializes it against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdSdkStartTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    private static ZennetoServer server;

    // Before the application (and the manifest's init provider) is created.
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
    public void initProviderStartsTheSdkAndMainActsInitializationCompletes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Android creates the manifest's providers as the process starts; Robolectric, when one is first resolved.
        app.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        assertTrue("the manifest's init provider started the SDK", InternalGfpSdk.isStarted());
        StartTest.prepare(app);
        // MainAct starts its ad SDKs on the process's first start only; an earlier test's MainAct in this JVM, never
        // destroyed, left the ad network initialized (MainAct.onDestroy resets it), which a new process has not.
        AdPopcornSSP.destroy();
        IntroAct intro = Robolectric.buildActivity(IntroAct.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        MainAct main = Robolectric.buildActivity(MainAct.class, StartTest.followIntro(app, intro)).setup().get();
        StartedApp.await(() -> main.getCounter() > 0);
        assertTrue("MainAct's listener was told (SDK initializing: " + InternalGfpSdk.INSTANCE.getInitializing() + ")",
                main.getCounter() > 0);
        assertTrue(AdSdk.isInitialized());
    }
}
