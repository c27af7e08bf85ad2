/*
 * Opens the comment log signed in and brings up the emoticon panel by clicking the emoji button.
 * It waits for two groups and three items from the server, and checks that the log still shows
 * beside the panel. It then picks the second grid item, which must be the "박수" emoticon and show
 * its preview, sends a comment and waits for a log entry that carries emoticon e2.
 */
package app.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.ui.seltevik.SelteVikLogTest;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The emoticon panel of the comment log, its list from the server, preview, and a pick sent in a comment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmoticonPanelTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @After
    public void closeScreens() {
        // Screens opened by a test are closed after it, so none are left open for the next test.
        SelteVikLogTest.closeAll();
    }

    @Test
    public void emoticonsLoadPreviewAndGoIntoAComment() throws Exception {
        BoraPortAct act = SelteVikLogTest.openSignedIn(app.main());
        act.findViewById(R.id.v_emoji).performClick();
        // The panel is the content of the latest popup window, the one the emoji click opened.
        EmoticonPanel panel = (EmoticonPanel) shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
        // The panel must hold two groups and three items, which come from the server.
        assertTrue("the emoticon list arrives", SelteVikLogTest.awaitNow(() -> panel.groups.size() == 2 && panel.items.size() == 3));
        com.selrelix.zenneto.ScreenCheck.check(panel.getRootView());
        // The log stays in view with the panel (the code lifts the input row by the panel's height and grows the log by it).
        RecyclerView log = act.secondaryLogView.binding.recyclerview;
        assertTrue("the log beside the panel", SelteVikLogTest.awaitNow(() -> log.isShown() && log.getHeight() > 0 && log.getChildCount() > 0));

        RecyclerView grid = panel.itemRecycler;
        // The grid is measured and laid out at 1080 by 1000 by hand, so view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        // Position 1 is the second emoticon in the grid.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gonggam_emoticon_item).performClick();
        assertEquals("박수", panel.getmCurrentEmoticon().getTitle());
        assertEquals(View.VISIBLE, act.secondaryLogView.getMEmoticonPreview().getVisibility());

        // Sending must carry the previewed emoticon into the new log entry.
        act.findViewById(R.id.v_send).performClick();
        assertTrue("the comment carries the emoticon", SelteVikLogTest.awaitRefresh(() -> act.getLogList().stream()
                .anyMatch(m -> m.getEmoticon() != null && "e2".equals(m.getEmoticon().getId()))));
    }
}
