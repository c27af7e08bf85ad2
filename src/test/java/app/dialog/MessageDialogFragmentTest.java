/*
 * Opens a TYPE_OK_CANCEL MessageDialogFragment on a bare FragmentActivity and checks the message
 * text, the negative label, and that only the OK/Cancel button row is visible. Pressing the
 * negative button must call onNegativeClicked alone and then remove the dialog from the fragment
 * manager.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The message dialog as its callers open it: type, texts, and the button that answers the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogFragmentTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    @Test
    public void okCancelDialogShowsTextsAndAnswersNegativeThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL, "Title", "Message", "Move", "Stay");
        // Each callback appends a tag in order, so a stray positive or canceled call would show up
        // next to "negative;".
        final StringBuilder answers = new StringBuilder();
        dialog.setPopupclickListener(new DialogListener() {
            @Override public void onPositiveClicked(Object object) { answers.append("positive;"); }
            @Override public void onNegativeClicked() { answers.append("negative;"); }
            @Override public void onCanceled() { answers.append("canceled;"); }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
        // Idling commits the show transaction, and only then does getDialog return the dialog.
        ShadowLooper.idleMainLooper();

        View root = dialog.getDialog().getWindow().getDecorView();
        com.selrelix.zenneto.ScreenCheck.check(dialog.getDialog());
        assertEquals("Message", ((TextView) root.findViewById(R.id.dialog_message_text)).getText().toString());
        // The OK-only row is hidden for this type while the OK/Cancel row shows.
        assertEquals(View.GONE, root.findViewById(R.id.dialog_ok_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_ok_cancel_layout).getVisibility());
        TextView negative = root.findViewById(R.id.dialog_ok_cancel_layout_no_button);
        assertEquals("Stay", negative.getText().toString());

        negative.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("negative;", answers.toString());
        // The empty tag used in show is the one looked up here, so null means the dialog fragment
        // is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(!dialog.isAdded());
    }
}
