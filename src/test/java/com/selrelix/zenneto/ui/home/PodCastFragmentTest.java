/*
 * Checks that opening the home's podcast tab fills its weekly picks list, its category list and
 * its chart page, then runs the screen check on the tab's view. The test reaches the tab through
 * podcastTab, which taps the podcast title and then searches the main activity's fragments for it
 * as a child or grandchild of a top-level fragment. The lists are read through their ListAdapter
 * current lists, so the assertions see what the adapters were last given.
 */
package com.selrelix.zenneto.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.appbar.ChartRecommendationPodCastPage;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.activities.MainAct;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The home's podcast tab builds its pages and fills them from the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodCastFragmentTest {
    /**
     * The rule supplies the main activity that the test reads through main().
     */
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void podcastTabFillsItsPages() throws Exception {
        MainAct main = app.main();
        PodCastFragment tab = podcastTab(main);
        RecyclerView weekly = tab.getView().findViewById(R.id.main_podcast_recommendation_content);
        RecyclerView categories = tab.getView().findViewById(R.id.main_podcast_category_content);
        // get() throws if the tab built no page of this type, so the test fails here rather than
        // later.
        ChartRecommendationPodCastPage chart = (ChartRecommendationPodCastPage) tab.getPages().stream()
                .filter(p -> p instanceof ChartRecommendationPodCastPage).findFirst().get();

        // The lists are filled after the tab opens, so the three counts are polled until they all
        // match at once: six weekly picks, four categories and two chart page items.
        assertTrue(StartedApp.await(() -> weekly.getAdapter().getItemCount() == 6
                && categories.getAdapter().getItemCount() == 4 && chart.getPageItems().size() == 2));
        // The week's most played program leads the weekly picks; the categories are the server's, shuffled.
        assertEquals("P04", ((PodCastItemModel) ((ListAdapter<?, ?>) weekly.getAdapter()).getCurrentList().get(0)).getVodId());
        // Compared as a set, so the assertion holds whatever order the shuffle leaves.
        assertEquals(Set.of("Comedy", "Music", "Broadcast", "Education"), ((ListAdapter<?, ?>) categories.getAdapter()).getCurrentList()
                .stream().map(c -> ((CategoryPodCastItemModel) c).getCategory()).collect(Collectors.toSet()));
        assertTrue(chart.getItemCount() > 0);
        ScreenCheck.check(tab.getView());
    }

    /** The podcast tab of the home, after a tap on its title. */
    public static PodCastFragment podcastTab(MainAct main) {
        // The tap comes first, so the search below can find the tab after the switch.
        main.findViewById(R.id.tv_podcast).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // Grandchildren are checked before the child itself, so a tab nested one manager
                // deeper is found too.
                for (Fragment page : child.getChildFragmentManager().getFragments()) {
                    if (page instanceof PodCastFragment) return (PodCastFragment) page;
                }
                if (child instanceof PodCastFragment) return (PodCastFragment) child;
            }
        }
        // Reached when no top-level fragment holds the tab as a child or grandchild.
        throw new AssertionError("no podcast tab");
    }
}
