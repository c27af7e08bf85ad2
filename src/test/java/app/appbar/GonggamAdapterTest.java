package app.appbar;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.radio.data.BroadcastStateStore;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.ui.seltevik.SelteVikLogTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The video radio screen's live comment list (GonggamAdapter) shows the channel's comments, a phone's without its mark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GonggamAdapterTest {
    @Rule public final StartedApp app = new StartedApp();

    @After
    public void close() {
        SelteVikLogTest.closeAll();
    }

    @Test
    public void videoRadioListShowsTheCommentsAndDropsThePhoneMark() throws Exception {
        // A listener who has blocked and reported no one (the store outlives other test classes).
        BroadcastStateStore.Companion.getInstance().getBlockUsers().clear();
        BroadcastStateStore.Companion.getInstance().getReportNos().clear();
        BoraPortAct act = SelteVikLogTest.openSignedIn(app.main());
        RecyclerView list = act.secondaryLogView.binding.recyclerview;
        // Each comment of the channel's log is shown in the list, one sent from a phone without its "[M]" mark.
        assertTrue("the channel's comments", StartedApp.await(() -> !act.getLogList().isEmpty()
                && act.getLogList().stream().allMatch(comment -> shows(list, comment.getContent().replaceFirst("^\\[M\\]", "")))));
        assertTrue(shown(list).stream().noneMatch(text -> text.contains("[M]")));
    }

    static boolean shows(RecyclerView list, String text) {
        return shown(list).stream().anyMatch(shown -> shown.contains(text));
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof GonggamAdapter.GonggamViewHolder) texts.add(((GonggamAdapter.GonggamViewHolder) row).messageText.getText().toString());
        }
        return texts;
    }
}
