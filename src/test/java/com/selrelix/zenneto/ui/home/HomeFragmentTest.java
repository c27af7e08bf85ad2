package com.selrelix.zenneto.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.Prefs;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.member.LoginAct;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/** The home tab (issue 7, job 1): choosing a channel makes it the app's channel (the one the player is told to play); the title's login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
    private ZennetoServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        server = ZennetoServer.start(0);
        System.setProperty("zenneto.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("zenneto.server");
        server.stop();
    }

    @Test
    public void choosingAChannelMakesItTheAppsChannel() throws Exception {
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, app); // the user allows the radio over mobile data
        MainAct main = MainScreens.start(app);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        String other = "RA02".equals(BroadcastStateStore.Companion.getInstance().getFmChannel()) ? "RA01" : "RA02";
        (other.equals("RA02") ? home.getBinding().tvPowerfm : home.getBinding().tvLovefm).performClick();

        assertEquals(other, BroadcastStateStore.Companion.getInstance().getFmChannel());
        assertTrue((other.equals("RA02") ? home.getBinding().tvPowerfm : home.getBinding().tvLovefm).isSelected());
        assertEquals(other, ((ZennetoApplication) app).getAppViewModel().getCurrentChennl().getValue());
    }

    @Test
    public void titleOpensTheLoginForASignedOutUser() throws Exception {
        MainAct main = MainScreens.start(app);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        BroadcastStateStore.Companion.getInstance().logout(app);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home.getBinding().tvHomeTitle.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), opened.getComponent().getClassName());
    }
}
