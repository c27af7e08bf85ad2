package com.selrelix.zenneto.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.MainScreens;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.models.home.DJMessageModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's view model (issue 7, job 12) as the screens read it: the broadcast info's DJ messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeViewModelTest {
    @Rule public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Power FM's message, with its program on air. */
    @Test
    public void djMessagesOfTheBroadcastInfoReachTheViewModel() throws Exception {
        MainScreens.start(app);
        HomeViewModel model = ((ZennetoApplication) app).getAppViewModel();
        assertTrue(StartedApp.await(() -> model.getCurrentDjMessage("RA02") != null && model.getOnairInfo("RA02") != null
                && "Thanks for riding with Power FM today!".equals(model.getCurrentDjMessage("RA02").getMessage())));
        DJMessageModel power = model.getCurrentDjMessage("RA02");
        assertEquals("DJ Power", power.getDj());
        assertEquals(model.getOnairInfo("RA02").getTitle(), power.getProgramTitle());
    }
}
