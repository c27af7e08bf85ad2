/*
 * Opens the charts through the "more" link of the podcast tab's chart recommendation page and
 * checks the programs and episodes that the ranking tabs show. The helpers look up the chart
 * screen among the fragments of the podcast tab's parent, then find the ranking tab whose model
 * api matches. Because list() gives an empty list while that tab is absent, the test can poll it
 * until the server's rankings arrive. The test then checks the weekly order, how an episode row is
 * formatted, and that choosing the month sort on the program tab loads a different leader.
 */
package app.podcast.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.appbar.ChartRecommendationPodCastPage;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.home.PodCastFragment;
import com.selrelix.zenneto.ui.home.PodCastFragmentTest;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The charts, opened from the podcast tab's popular section: programs and episodes ranked by the chosen period. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodCastChartDetailFragmentTest {
    @Rule public final StartedApp app = new StartedApp();

    @Test
    public void chartTabsRankProgramsAndEpisodesByPeriod() throws Exception {
        MainAct main = app.main();
        Fragment tab = PodCastFragmentTest.podcastTab(main);
        ((PodCastFragment) tab).getPages().stream().filter(p -> p instanceof ChartRecommendationPodCastPage)
                .map(p -> ((ChartRecommendationPodCastPage) p).getBinding()).findFirst().get().mainPodcastChartRecommendationMore.performClick();
        // Both tabs must finish loading: 6 programs and 10 episodes. Until each tab exists, list()
        // returns an empty list, so the condition is simply false and does not fail on a null
        // page.
        assertTrue(StartedApp.await(() -> list(tab, "chart_programs").size() == 6 && list(tab, "chart_episodes").size() == 10));

        // This week's most played program and episode lead.
        assertEquals("P04", ((PodCastItemModel) list(tab, "chart_programs").get(0)).getVodId());
        assertEquals("P04_E1", ((PodCastEpisodeItemModel) list(tab, "chart_episodes").get(0)).getEpisodeId());
        // The check runs on the chart detail fragment's view, which is the parent of the program
        // tab page and so covers both tabs.
        ScreenCheck.check(page(tab, "chart_programs").getParentFragment().getView());
        // The main screen under the charts (its top, behind the status bar) takes their dark header colour.
        assertEquals(ContextCompat.getColor(main, R.color.colorDarkSurfaceHeader), ((ColorDrawable) main.getBinding().main.getBackground()).getColor());
        // The leading episode's row shows its broadcast date and its length (1,860,000 ms).
        RecyclerView rows = page(tab, "chart_episodes").getView().findViewById(R.id.podcast_list_content);
        // The list is measured at 1080 px wide and at most 1920 px high, then laid out, so that
        // its rows are bound and getChildAt returns them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        View row = rows.getChildAt(0);
        // Starting from the first child, the loop moves forward to the first row that has a date
        // view; children before it have none.
        for (int i = 1; row.findViewById(R.id.tv_episode_content_date) == null; i++) row = rows.getChildAt(i);
        assertEquals("2026.12.01 TUE", ((TextView) row.findViewById(R.id.tv_episode_content_date)).getText().toString());
        // 1,860,000 ms / 60,000 = 31 minutes, which the row shows as "31MIN". The text is trimmed
        // before comparing.
        assertEquals("31MIN", ((TextView) row.findViewById(R.id.tv_episode_content_duration)).getText().toString().trim());

        // The month's ranking, chosen on the program tab.
        PodCastChartDetailFragment.PodCastChartTabFragment programs = page(tab, "chart_programs");
        // The week's leader was P04. Waiting for P05 to lead proves that the month sort reloaded
        // the list and did not just keep the old one.
        programs.getView().findViewById(R.id.podcast_list_sort_month).performClick();
        assertTrue(StartedApp.await(() -> !list(tab, "chart_programs").isEmpty()
                && "P05".equals(((PodCastItemModel) list(tab, "chart_programs").get(0)).getVodId())));
    }

    /**
     * Returns null until the chart screen and a matching tab exist. A tab counts only once its
     * view and program adapter are set, so pages that are not yet created are skipped. Every child
     * of the chart detail fragment is cast to the tab type.
     */
    static PodCastChartDetailFragment.PodCastChartTabFragment page(Fragment podcastTab, String api) {
        for (Fragment f : podcastTab.getParentFragment().getChildFragmentManager().getFragments()) {
            if (!(f instanceof PodCastChartDetailFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                PodCastChartDetailFragment.PodCastChartTabFragment page = (PodCastChartDetailFragment.PodCastChartTabFragment) p;
                // The model's api string ("chart_programs" or "chart_episodes") is what tells the
                // two ranking tabs apart.
                if (page.getView() != null && page.getProgramAdapter() != null && api.equals(page.getModel().getApi())) return page;
            }
        }
        return null;
    }

    static List<?> list(Fragment podcastTab, String api) {
        PodCastChartDetailFragment.PodCastChartTabFragment page = page(podcastTab, api);
        // Falling back to an empty list lets callers poll size() and get() without null checks.
        return page == null ? List.of() : page.getProgramAdapter().getCurrentList();
    }
}
