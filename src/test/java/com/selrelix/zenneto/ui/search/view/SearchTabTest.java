/*
 * Opens the search tab from the main screen under Robolectric and checks what it shows: the
 * curation title with its two rows, the five recommended keywords, and that the curation's "more"
 * link opens a podcast list of the category's two programs. Each condition after a click goes
 * through StartedApp.await before it is asserted. The shown helper, which finds a fragment inside
 * the search tab's nav host, is also used by SearchKeywordTest.
 */
package com.selrelix.zenneto.ui.search.view;

import static com.selrelix.zenneto.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.podcast.detail2.PodCastListFragment;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.MainAct;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The search tab from the main screen, its curation and recommended keywords, "more". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTabTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /** The fragment of the given type that the search tab's nav host shows, or null. */
    static <T extends Fragment> T shown(MainAct main, Class<T> type) {
        // Walks from the activity's top-level fragments to the search tab's fragment, then into
        // its nav host, whose own child manager holds the destination fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selrelix.zenneto.ui.search.SearchTabMainFragment) {
                NavHostFragment host = (NavHostFragment) f.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
                for (Fragment child : host.getChildFragmentManager().getFragments()) {
                    // A matching child with no view (not created yet, or already destroyed) is
                    // skipped, so callers can call requireView on what is returned.
                    if (type.isInstance(child) && child.getView() != null) return type.cast(child);
                }
            }
        }
        return null;
    }

    @Test
    public void searchTabShowsCurationAndKeywordsAndMoreOpensPodcastList() throws Exception {
        MainAct main = app.main();
        main.findViewById(R.id.search_layout).performClick();
        assertTrue("the search tab comes up", await(() -> shown(main, SearchFragment.class) != null));
        SearchFragment search = shown(main, SearchFragment.class);
        TextView topTitle = search.requireView().findViewById(R.id.tv_search_curation_top_title);
        assertTrue("the curation arrives", await(() -> "요즘 많이 듣는 팟캐스트".equals(topTitle.getText().toString())));
        RecyclerView top = search.requireView().findViewById(R.id.rv_search_curation_top);
        // The counts are read only after the title has arrived, because the same response fills
        // the title, the rows and the keywords.
        assertEquals(2, top.getAdapter().getItemCount());
        RecyclerView keywords = search.requireView().findViewById(R.id.rv_search_recommend_keyword);
        assertEquals(5, keywords.getAdapter().getItemCount());
        ScreenCheck.check(main);

        search.requireView().findViewById(R.id.tv_search_curation_top_more).performClick();
        // The podcast list is added to the search fragment's own child fragment manager, not to
        // the nav host.
        assertTrue("more opens the category's podcast list", await(() -> search.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PodCastListFragment)));
        // It lists the programs of the curation's category (Music: Jazz Corner and Top Tracks).
        PodCastListFragment list = (PodCastListFragment) search.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PodCastListFragment).findFirst().get();
        // programs gives -1 until the list's binding and adapter exist, so await keeps waiting
        // instead of failing early.
        assertTrue("the category's programs", await(() -> programs(list) == 2));
    }

    private static int programs(PodCastListFragment list) {
        RecyclerView.Adapter<?> rows = list.binding == null ? null : list.binding.podcastListContent.getAdapter();
        // The content is a ConcatAdapter, and only its PodCastListAdapter part counts programs.
        // The other parts are not counted.
        if (!(rows instanceof ConcatAdapter)) return -1;
        for (RecyclerView.Adapter<?> part : ((ConcatAdapter) rows).getAdapters()) {
            if (part instanceof PodCastListFragment.PodCastListAdapter) return part.getItemCount();
        }
        return -1;
    }
}
