package com.selrelix.zenneto.ui.search.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import app.search.SearchDao;
import app.search.SearchDb;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Recent search keywords: stored once, refreshed by date, listed newest first, removable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchDatabaseTest {
    @Test
    public void recentKeywordsAreKeptOnceNewestFirstAndRemovable() throws Exception {
        SearchDatabase database = SearchDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext());
        // Room refuses the main thread, as the screen's coroutines do not use it either.
        List<SearchDb> rows = Executors.newSingleThreadExecutor().submit(() -> {
            SearchDao dao = database.searchDB();
            // The database is the process's (kept from an earlier test in this JVM, such as SearchKeywordTest's search):
            // empty, as on a new install.
            for (SearchDb row : dao.getAll()) dao.delete(row);
            dao.insert(new SearchDb("news", "2026-01-01T10:00:00.0"));
            dao.insert(new SearchDb("jazz", "2026-01-02T10:00:00.0"));
            // A keyword searched again only gets its date refreshed.
            assertTrue(dao.isExist("news"));
            SearchDb again = dao.getKeyword("news");
            again.setDate("2026-01-03T10:00:00.0");
            dao.update(again);
            List<SearchDb> all = dao.getAll();
            dao.deleteKeyword("jazz");
            assertFalse(dao.isExist("jazz"));
            assertEquals(1, dao.getAll().size());
            return all;
        }).get();
        assertEquals(2, rows.size());
        assertEquals("news", rows.get(0).getKeyword());
        assertEquals("2026-01-03T10:00:00.0", rows.get(0).getDate());
        assertEquals("jazz", rows.get(1).getKeyword());
    }
}
