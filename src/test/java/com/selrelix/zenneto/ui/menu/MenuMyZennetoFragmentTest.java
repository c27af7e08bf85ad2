package com.selrelix.zenneto.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ZennetoServer;

/** The menu tab's My page (issue 7, job 2): opened from the menu, its four tabs, the downloads tab chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuMyZennetoFragmentTest {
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
    public void myPageOpensWithItsTabsAndShowsTheDownloads() throws Exception {
        MainAct main = MainScreens.start(app);
        MenuHomeFragment home = (MenuHomeFragment) MainScreens.menu(main);
        home.getBinding().tvMenuHomeMyZenneto.performClick();
        MainScreens.idle(300);
        MenuMyZennetoFragment my = (MenuMyZennetoFragment) MainScreens.top(main);
        assertEquals(4, my.getBinding().tlMenuMyZenneto.getTabCount());

        my.getBinding().tlMenuMyZenneto.getTabAt(1).select();
        MainScreens.idle(300);
        assertEquals(1, my.getBinding().vpMenuMyZenneto.getCurrentItem());
        assertTrue(my.getMFragmentDownload().isResumed());
    }
}
