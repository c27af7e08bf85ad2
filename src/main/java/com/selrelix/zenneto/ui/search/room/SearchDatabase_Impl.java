package com.selrelix.zenneto.ui.search.room;

import Q0.w0_2;
import Q0.z_2;

import app.search.SearchDao;
import search.SearchDao_Impl;
import search.SearchInvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style database for the "SearchDB" table; its DAO is built lazily once and shared.
 */
public final class SearchDatabase_Impl extends SearchDatabase {
    public static final int STABILITY;
    /**
     * Volatile so the unlocked read in searchDB() never sees a partly built DAO.
     */
    public volatile SearchDao_Impl database;

    static {
        STABILITY = 0;
    }

    @Override
    public final z_2 a() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Empty maps mean no shadow tables or view dependencies are tracked.
        return new z_2(this, hashMap, hashMap2, "SearchDB");
    }

    @Override
    public final w0_2 b() {
        return new SearchInvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
        // Only "SearchDB" is cleared here.
        f("SearchDB");
    }

    @Override
    public final Map d() {
        HashMap map = new HashMap();
        map.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public List<T0.c_2> getAutoMigrations(Map<Class<? extends T0.b_2>, T0.b_2> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends T0.b_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public SearchDao searchDB() {
        SearchDao_Impl searchDao;
        if (this.database != null) {
            return this.database;
        }
        synchronized (this) {
            // Second check under the lock keeps concurrent callers from creating two DAOs.
            if (this.database == null) {
                this.database = new SearchDao_Impl(this);
            }
            searchDao = this.database;
        }
        return searchDao;
    }
}
