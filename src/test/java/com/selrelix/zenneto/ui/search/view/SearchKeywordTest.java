package com.selrelix.zenneto.ui.search.view;

import static com.selrelix.zenneto.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.search.adapter.SearchKeywordAdapter;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ScreenCheck;
import com.selrelix.zenneto.StartedApp;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.search.room.SearchDatabase;
import java.util.Calendar;
import java.util.concurrent.Executors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Typing with autocomplete, the keyword's results, the recent keyword kept and removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchKeywordTest {
    @Rule
    public final StartedApp app = new StartedApp();

    private static boolean stored(SearchKeywordFragment fragment, String keyword) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> fragment.getSearchDB().searchDB().isExist(keyword)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String date(SearchKeywordFragment fragment, String keyword) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> fragment.getSearchDB().searchDB().getKeyword(keyword).getDate()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the start of a second of the clock that the app's Calendar reads. */
    private static void startOfSecond() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.MILLISECOND) > 10) Thread.sleep(1);
    }

    @Test
    public void typingSuggestsSearchingShowsResultsAndRecentKeywordIsRemovable() throws Exception {
        MainAct main = app.main();
        main.findViewById(R.id.search_layout).performClick();
        assertTrue(await(() -> SearchTabTest.shown(main, SearchFragment.class) != null));
        SearchTabTest.shown(main, SearchFragment.class).requireView().findViewById(R.id.tv_search_input).performClick();
        assertTrue("the search box opens the keyword screen", await(() -> SearchTabTest.shown(main, SearchKeywordFragment.class) != null));
        SearchKeywordFragment keyword = SearchTabTest.shown(main, SearchKeywordFragment.class);
        EditText input = keyword.requireView().findViewById(R.id.et_search_keyword_input);
        SearchKeywordAdapter rows = keyword.getRecentKeywordAdapter();

        input.setText("재즈");
        // Two programs, two podcasts and a clip hold the typed word.
        assertTrue("autocomplete while typing", await(() -> rows.getItems().stream().filter(m -> m.isServer()).count() == 5));

        startOfSecond();
        keyword.getBinding().ivSearchKeywordOK.performClick();
        assertTrue("the results arrive", await(() -> keyword.getBinding().loadingLayout.getRoot().getVisibility() == View.GONE));
        assertEquals(2, keyword.getMProgramList().size());
        assertEquals(2, keyword.getMPodcastList().size());
        assertEquals(1, keyword.getMClipList().size());
        assertEquals("재즈 라운지", keyword.getMProgramList().get(1).getPgmNm());
        ScreenCheck.check(main);
        // The keyword is stored on a thread of its own, beside the result requests.
        assertTrue("the keyword is kept", await(() -> stored(keyword, "재즈")));
        // Its time keeps three-digit milliseconds, so that text order (the recent keywords' ORDER BY date DESC)
        // is time order: at 73 ms it ends ".073", before a later ".122" (".73" sorted after it). Searched again at
        // the start of a second until it is stored within that second's first tenth.
        String date = date(keyword, "재즈");
        for (int tries = 1; tries < 5 && date.matches(".*\\.[1-9]\\d\\d"); tries++) {
            String before = date;
            startOfSecond();
            keyword.getBinding().ivSearchKeywordOK.performClick();
            assertTrue(await(() -> !before.equals(date(keyword, "재즈"))
                    && keyword.getBinding().loadingLayout.getRoot().getVisibility() == View.GONE));
            date = date(keyword, "재즈");
        }
        assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));

        RecyclerView recent = keyword.requireView().findViewById(R.id.rv_search_keyword_recent_keyword);
        // The newest recent keyword comes first.
        assertTrue(await(() -> rows.getItemCount() > 0 && !rows.getItems().get(0).isServer()
                && "재즈".equals(rows.getItems().get(0).getSearchDB().getKeyword())));
        recent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recent.layout(0, 0, 480, 800);
        SearchKeywordAdapter.SearchKeywordViewHolder row = (SearchKeywordAdapter.SearchKeywordViewHolder) recent.findViewHolderForAdapterPosition(0);
        row.getBinding().ivCloseBtn.performClick();
        assertTrue("the close button removes the keyword", await(() -> !stored(keyword, "재즈")));
        assertFalse(rows.getItems().stream().anyMatch(m -> m.getSearchDB() != null && "재즈".equals(m.getSearchDB().getKeyword())));

        // A second search on the same screen: the result list is laid out again while the new results load.
        input.setText("아침");
        keyword.getBinding().ivSearchKeywordOK.performClick();
        RecyclerView results = keyword.getBinding().rvSearchKeywordResult;
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        assertTrue("the second results arrive", await(() -> keyword.getBinding().loadingLayout.getRoot().getVisibility() == View.GONE
                && keyword.getMProgramList().size() == 1));
        assertEquals("아침 음악 산책", keyword.getMProgramList().get(0).getPgmNm());
    }
}
