/*
 * Reaches a category's program list from the podcast tab in two ways: through the category cards
 * on the home, and through the page that shows all categories in a grid. Both tests find the
 * Comedy entry by scanning the adapter's current list for it, tap it, and then poll programs()
 * until the program list shows P01 and P02. programs() searches the child fragments of the tab's
 * parent for a PodCastListFragment with a live binding. It then picks the PodCastListAdapter out
 * of that list's ConcatAdapter, and it returns an empty list while no such list is open.
 */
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
import com.selrelix.zenneto.ui.podcast.fragments.PodCastCategoryFragment;
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;
import androidx.recyclerview.widget.ListAdapter;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A category chosen on the podcast tab lists its programs (PodCastListFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodCastListFragmentTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void chosenCategoryListsItsPrograms() throws Exception {
        MainAct main = app.main();
        Fragment tab = PodCastFragmentTest.podcastTab(main);
        RecyclerView categories = tab.getView().findViewById(R.id.main_podcast_category_content);
        // The home shows 4 categories. Waiting for that count ensures the adapter's current list
        // holds the server's categories before the search for Comedy.
        assertTrue(StartedApp.await(() -> categories.getAdapter().getItemCount() == 4));
        // The Comedy card (the home shuffles the categories), as the list binds it; the user taps it.
        CategoryPodCast.Adapter adapter = (CategoryPodCast.Adapter) categories.getAdapter();
        int comedy = 0;
        while (!"Comedy".equals(adapter.getCurrentList().get(comedy).getCategory())) comedy++;
        // The card is created and bound straight from the adapter at Comedy's position. Its tap
        // then acts on that item without the list having to lay out or scroll to it.
        CategoryPodCast.ViewHolder card = adapter.createViewHolder(categories, 0);
        adapter.bindViewHolder(card, comedy);
        StartedApp.idle(100);
        card.castViewDataBinding().itemPodcastCategoryContainer.performClick();

        // The count is awaited first because programs() is empty until the list opens and loads.
        // Once it is 2, the exact ids and their order are asserted.
        assertTrue(StartedApp.await(() -> programs(tab.getParentFragment()).size() == 2));
        assertEquals(List.of("P01", "P02"), programs(tab.getParentFragment()));
        ScreenCheck.check(tab.getParentFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PodCastListFragment).findFirst().get().getView());
    }

    /** The tab's page of all categories (PodCastCategoryFragment): a category tapped there lists its programs over the grid. */
    @Test
    public void categoryTappedOnTheCategoryPageListsItsPrograms() throws Exception {
        Fragment tab = PodCastFragmentTest.podcastTab(app.main());
        // The "all" link: its title and arrow in the row that takes the tap.
        ((android.view.View) tab.getView().findViewById(R.id.main_podcast_category_all_title).getParent()).performClick();
        // A one-element array lets the lambda store the page it finds, because a lambda cannot
        // assign to a plain local variable.
        PodCastCategoryFragment[] page = new PodCastCategoryFragment[1];
        // The grid must hold 5 items: the "all" entry plus the 4 categories the home showed.
        assertTrue(StartedApp.await(() -> (page[0] = (PodCastCategoryFragment) tab.getParentFragment().getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PodCastCategoryFragment).findFirst().orElse(null)) != null
                && page[0].getBinding().podcastListContent.getAdapter().getItemCount() == 5));
        // Idling lets the grid lay out its rows. findViewHolderForAdapterPosition returns null for
        // a row that has not been laid out.
        StartedApp.idle(100);
        RecyclerView grid = page[0].getBinding().podcastListContent; // "all" first, then the server's categories
        int comedy = 0;
        while (!"Comedy".equals(((ListAdapter<CategoryPodCastItemModel, ?>) grid.getAdapter()).getCurrentList().get(comedy).getCategory())) comedy++;
        grid.findViewHolderForAdapterPosition(comedy).itemView.performClick();

        assertTrue(StartedApp.await(() -> programs(tab.getParentFragment()).size() == 2));
        assertEquals(List.of("P01", "P02"), programs(tab.getParentFragment()));
    }

    /** The vod ids that the home's program list shows (none while it is not open). */
    static List<String> programs(Fragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // A null binding means the fragment has no view, so that fragment is skipped.
            if (f instanceof PodCastListFragment && ((PodCastListFragment) f).binding != null) {
                // The program list's adapter is a ConcatAdapter, and the program rows are held by
                // one of its parts. The loop picks out that part by its type.
                ConcatAdapter list = (ConcatAdapter) ((PodCastListFragment) f).binding.podcastListContent.getAdapter();
                for (RecyclerView.Adapter<?> a : list.getAdapters()) {
                    if (a instanceof PodCastListFragment.PodCastListAdapter) {
                        return ((PodCastListFragment.PodCastListAdapter) a).getCurrentList().stream()
                                .map(item -> ((PodCastItemModel) item).getVodId()).collect(Collectors.toList());
                    }
                }
            }
        }
        // This empty result is what the callers' size checks poll against until the list opens.
        return List.of();
    }
}
