package app.menu.recentplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.exitpopup.NativeAdViewHolder;
import app.network.AdLogger;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The My page's like list leads with its native ad row, which the ad network fills and the ad log names as the like list's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LikeListAdTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void likeListsAdRowIsFilledByTheNetwork() throws Exception {
        // The ad log's client keeps the server of the test that first used it.
        ReflectionHelpers.setField(AdLogger.Companion.instance(), "adLogApi", null);
        MenuMyZennetoFragment my = MyListsTest.openMyPage(app.main());
        my.getBinding().tlMenuMyZenneto.getTabAt(3).select();
        LikeFragment likes = my.getMFragmentLike();
        assertTrue(StartedApp.await(() -> likes.getBinding() != null && adRow(likes) != null
                && adRow(likes).getBinding().adpopconHolderLayout.getVisibility() == View.VISIBLE));
        NativeAdViewHolder row = adRow(likes);
        com.selrelix.zenneto.ScreenCheck.check(row.itemView);
        // The ad of the row's placement (data/ssp.json), drawn in the row's ad layout.
        assertEquals("Morning Coffee Club", ((TextView) row.getBinding().adpopcornNativeAd.findViewById(R.id.adpopconTitleTextView)).getText().toString());
        assertEquals(View.GONE, row.getBinding().llNoAd.getVisibility());
        assertTrue(StartedApp.await(() -> app.server.logs.logs("adlog").stream().anyMatch(l -> l.contains("\"type\":\"native\"")
                && l.contains("\"place\":\"mygorealra_like\"") && l.contains("\"placement_id\":\"my_like_floating\"")
                && l.contains("\"category\":\"load\""))));
    }

    private static NativeAdViewHolder adRow(LikeFragment likes) {
        RecyclerView.ViewHolder row = likes.getBinding().rvMenuMyZennetoLikeList.findViewHolderForAdapterPosition(0);
        return row instanceof NativeAdViewHolder ? (NativeAdViewHolder) row : null;
    }
}
