package app.podcast.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.home.CategoryPodCast;
import com.selrelix.zenneto.ui.home.PodCastFragmentTest;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a category chosen on the podcast tab lists its programs (PodCastListFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodCastListFragmentTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void chosenCategoryListsItsPrograms() throws Exception {
        MainAct main = app.main();
        Fragment tab = PodCastFragmentTest.podcastTab(main);
        RecyclerView categories = tab.getView().findViewById(R.id.main_podcast_category_content);
        assertTrue(StartedApp.await(() -> categories.getAdapter().getItemCount() == 4));
        // The Comedy card (the home shuffles the categories), as the list binds it; the user taps it.
        CategoryPodCast.Adapter adapter = (CategoryPodCast.Adapter) categories.getAdapter();
        int comedy = 0;
        while (!"Comedy".equals(adapter.getCurrentList().get(comedy).getCategory())) comedy++;
        CategoryPodCast.ViewHolder card = adapter.createViewHolder(categories, 0);
        adapter.bindViewHolder(card, comedy);
        StartedApp.idle(100);
        card.castViewDataBinding().itemPodcastCategoryContainer.performClick();

        assertTrue(StartedApp.await(() -> programs(tab.getParentFragment()).size() == 2));
        assertEquals(List.of("P01", "P02"), programs(tab.getParentFragment()));
        ScreenCheck.check(tab.getParentFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PodCastListFragment).findFirst().get().getView());
    }

    /** The vod ids that the home's program list shows (none while it is not open). */
    static List<String> programs(Fragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof PodCastListFragment && ((PodCastListFragment) f).binding != null) {
                ConcatAdapter list = (ConcatAdapter) ((PodCastListFragment) f).binding.podcastListContent.getAdapter();
                for (RecyclerView.Adapter<?> a : list.getAdapters()) {
                    if (a instanceof PodCastListFragment.PodCastListAdapter) {
                        return ((PodCastListFragment.PodCastListAdapter) a).getCurrentList().stream()
                                .map(item -> ((PodCastItemModel) item).getVodId()).collect(Collectors.toList());
                    }
                }
            }
        }
        return List.of();
    }
}
