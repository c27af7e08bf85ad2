package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.config.AdParam;
import ad.config.AdSdk;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import app.adrequest.UserProperties;
import app.deferred.DeferredTasks;
import com.igaworks.ssp.AdPopcornSSP;
import com.naver.gfpsdk.internal.AdCallRequest;
import com.naver.gfpsdk.internal.AdRequestParams;
import com.naver.gfpsdk.internal.InternalGfpSdk;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import omid.OmidAgent;
import properties.AdvertisingProperties;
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

    @Test
    public void adCallNamesTheOmidSdkVersion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        app.getContentResolver().acquireContentProviderClient("com.selrelix.zenneto.nasinitprovider").close();
        // The SDK's default user agent factory asks the SDK for the agent, which asks the factory again: the app names its own.
        UserProperties before = InternalGfpSdk.INSTANCE.getUserProperties();
        InternalGfpSdk.INSTANCE.setUserProperties(AdRequestParams.createUserProperties(null, null, null, null, null,
                Collections.emptyMap(), context -> "Zenneto", Collections.emptyMap(), null, null, null, null, false));
        try {
            Uri adCall = AdCallRequest.RequestUriBuilder.buildRequestUri(new AdParam.Builder().setAdUnitId("unit").build(),
                    AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES, DeferredTasks.forResult(new Bundle()));
            assertEquals(OmidAgent.getVersion(), adCall.getQueryParameter("omv"));
        } finally {
            InternalGfpSdk.INSTANCE.setUserProperties(before);
        }
    }
}
