/*
 * Starts FloatingService through Robolectric with two start commands and reads the window
 * manager's shadow. It checks that only the service's own window view is added, and that
 * destroying the service removes it again.
 */
package kr.co.raltalin.library.player.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The player's debug overlay: FloatingService, started as Android starts it, shows one window. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    @Test
    public void secondStartCommandLeavesOneWindowOnScreen() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(app, FloatingService.class);
        // Start ids 1 and 2 deliver the same intent twice, as two startService calls would.
        ServiceController<FloatingService> controller =
                Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        ShadowWindowManagerImpl windowManager =
                Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));

        assertEquals(1, windowManager.getViews().size());
        // The single view must be the service's own window view, not a second copy added by the
        // second start.
        assertSame(controller.get().getWindow().getView(), windowManager.getViews().get(0));
        controller.destroy();
        // Destroying the service must remove the view it added.
        assertEquals(0, windowManager.getViews().size());
    }
}
