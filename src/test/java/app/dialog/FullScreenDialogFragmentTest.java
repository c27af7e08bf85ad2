/*
 * Drives IntroAct, started from the launch intent, until it shows a FullScreenDialogFragment. Each
 * round idles the main looper 100 ms and clicks the visible OK button of any other dialog. It also
 * answers any UserTrackingAct it started with RESULT_OK after setting tracking defaults. The
 * permission dialog found this way is screen-checked and then closed. Closing it must request
 * exactly the intro's permission list and remove the dialog.
 */
package app.dialog;

import com.selrelix.zenneto.StartedApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import analytics.raas.UserTrackingManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.IntroAct;
import com.selrelix.zenneto.ui.activities.UserTrackingAct;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen dialog as the intro opens it for a user who has not granted the app's permissions. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenDialogFragmentTest {
    @Rule
    public final StartedApp started = new StartedApp();
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void introAsksForThePermissionsThroughTheFullScreenDialog() throws Exception {
        // The package's launch intent starts the intro the way the launcher does.
        IntroAct intro = Robolectric.buildActivity(IntroAct.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        FullScreenDialogFragment permissions = null;
        // At most 200 rounds, up to 20 s of looper time at 100 ms each, and the loop stops as soon
        // as the dialog is found.
        for (int i = 0; i < 200 && permissions == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time to move between looper idles.
            Thread.sleep(10);
            for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
                if (f instanceof FullScreenDialogFragment) permissions = (FullScreenDialogFragment) f;
                else if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    // The intro's earlier questions (push consent, its notice, the age check) are answered yes.
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    // The first shown button among the two OK ids is clicked, and break keeps it
                    // to one click per dialog each round.
                    for (int id : new int[] {R.id.dialog_ok_cancel_layout_ok_button, R.id.dialog_ok_layout_ok_button}) {
                        View button = root.findViewById(id);
                        if (button != null && button.isShown()) { button.performClick(); break; }
                    }
                }
            }
            // Every started activity is drained each round, so a tracking screen started in any
            // round is answered.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
                if (UserTrackingAct.class.getName().equals(started.getComponent().getClassName())) {
                    // Tracking defaults are set before the result is returned, as if the tracking
                    // screen had finished its work.
                    new UserTrackingManager(app).setDefault();
                    shadowOf(intro).receiveResult(started, Activity.RESULT_OK, new Intent());
                }
            }
        }
        assertNotNull("the intro shows the permission dialog", permissions);
        com.selrelix.zenneto.ScreenCheck.check(permissions.getDialog());

        // The close button is what triggers the permission request.
        permissions.getDialog().findViewById(R.id.dialog_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last request must carry exactly the permissions the intro declares, in the same
        // order.
        assertArrayEquals(intro.getPermissions(), shadowOf(intro).getLastRequestedPermission().requestedPermissions);
        assertFalse(permissions.isAdded());
    }
}
