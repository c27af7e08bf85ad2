package com.selrelix.zenneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.download.task.DownloadService;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older main screen (issue 9): ZennetoAt as the older intro starts it, its on-air page and the channel menu. */
@RunWith(RobolectricTestRunner.class)
public class ZennetoAtTest {
    @Rule public final StartedApp started = new StartedApp();

    @Test
    public void onAirPageComesUpAndTheLeftMenuChangesTheChannel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The user last listened to Love FM.
        SecurePreferences.putStringValue("KEY_FM_CHANNEL", "RA01", app);
        AppInstance.getInstance().setFmChannel("RA01");
        Intent main = OldStartTest.startOld(app, new Intent(app, IntroAt.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        ZennetoAt at = Robolectric.buildActivity(ZennetoAt.class, main).setup().get();
        idle();
        // The first channel's on-air page in the sliding menu's center.
        assertEquals(1008, at.mLeftLayout.mSelectedMenu);
        assertTrue(at.mCenterLayout.mOnairView.isShown());

        // Power FM's row in the left menu.
        at.mLeftLayout.onItemClickListener.onItemClick(null, null, 2, 2);
        idle();
        assertEquals(1009, at.mLeftLayout.mSelectedMenu);
        assertEquals("RA02", AppInstance.getInstance().getFmChannel());
        assertTrue(at.mCenterLayout.mOnairView.isShown());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
