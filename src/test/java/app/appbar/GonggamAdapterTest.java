package app.appbar;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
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

/** Job 9: the video radio screen's live comment list (GonggamAdapter) shows the channel's comments, a phone's without its mark. */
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
        BoraPortAct act = SelteVikLogTest.openSignedIn(app.main());
        RecyclerView list = act.secondaryLogView.binding.recyclerview;
        assertTrue("the channel's comments", StartedApp.await(() -> shows(list, "오늘 선곡 정말 좋아요") && shows(list, "좋은 아침입니다")));

        ((EditText) act.findViewById(R.id.et_gonggam)).setText("잘 듣고 있어요");
        act.findViewById(R.id.v_send).performClick();
        assertTrue("the posted comment, shown without [M]", SelteVikLogTest.awaitRefresh(() -> shows(list, "잘 듣고 있어요")));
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
