/*
 * Shows a ListSheetDialog in a Robolectric FragmentActivity, built from three labels, and records
 * every listener callback in one string. It then lays out the sheet's rows, clicks the second row
 * and checks both the callbacks and that the sheet has been removed.
 */
package ads.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The select-list sheet as the sort and attach menus open it: rows, the picked row's index, then it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListSheetDialogTest {
    @Rule public final StartedApp.End end = new StartedApp.End();
    @Test
    public void pickingARowReportsItsIndexAndClosesTheSheet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListSheetDialog sheet = ListSheetDialog.newInstance(new ArrayList<>(Arrays.asList("최신순", "인기순", "오래된순")), 1);
        // All three callbacks append to one builder, so a single assertion checks which of them
        // fired and in what order. "picked 1;dismissed;" means onPositiveClicked got index 1, then
        // onDismiss ran, and onCanceled never did.
        final StringBuilder answers = new StringBuilder();
        sheet.setBottomSheetClickListener(new BottomSheetClickListener() {
            @Override public void onCanceled() { answers.append("canceled;"); }
            @Override public void onPositiveClicked(Object object) { answers.append("picked ").append(object).append(';'); }
            @Override public void onDismiss() { answers.append("dismissed;"); }
        });
        sheet.show(activity.getSupportFragmentManager(), "sort");
        // show() only commits a fragment transaction; idling the main looper lets the sheet attach
        // and build its dialog before getDialog() and list are read.
        ShadowLooper.idleMainLooper();
        com.selrelix.zenneto.ScreenCheck.check(sheet.getDialog());

        RecyclerView rows = sheet.list.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child rows until it is measured and laid out. An exact 1080
        // width and up to 1920 height leave room for all three rows, so getChildAt(1) is the
        // second label's row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertEquals(3, rows.getAdapter().getItemCount());
        View second = rows.getChildAt(1);
        assertEquals("인기순", ((TextView) second.findViewById(R.id.text_title)).getText().toString());

        second.performClick();
        // The dismiss that follows the click runs on the main looper, so it is idled before
        // isAdded() is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("picked 1;dismissed;", answers.toString());
        assertFalse(sheet.isAdded());
    }
}
