/*
 * Room database implementation for the search store. It supplies the three things the base
 * database class asks for: the open helper, the invalidation tracker for the SearchDB table and
 * the DAO. It declares no auto-migrations. clearAllTables empties SearchDB in one transaction, and
 * searchDB returns a single DAO created on first use.
 */
package com.selrelix.zenneto.ui.search.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.search.SearchDao;
import search.SearchDao_Impl;
import search.SearchDatabaseDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchDatabase_Impl extends SearchDatabase {
    public static final int STABILITY;
    public volatile SearchDao_Impl database;

    static {
        STABILITY = 0;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The maps are empty because there are no shadow tables or views, so only SearchDB is
        // tracked for change notifications.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "SearchDB");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate creates and validates the schema, and the hash arguments let Room detect a
        // stored schema that differs from the one built into the app.
        RoomOpenHelper callback = new RoomOpenHelper(config, new SearchDatabaseDelegate(this),
                SearchDatabaseDelegate.IDENTITY_HASH, SearchDatabaseDelegate.IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    public void clearAllTables() {
        // This fails fast on the main thread unless the database allows main-thread queries,
        // because the delete blocks on disk work.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The transaction plus finally means the delete either commits fully or is rolled
            // back, and the transaction is always ended.
            beginTransaction();
            db.execSQL("DELETE FROM `SearchDB`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO interface maps to the converter classes its generated implementation needs. Room
        // checks these against the converters supplied when the database is built.
        map.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public SearchDao searchDB() {
        SearchDao_Impl searchDao;
        // This is double-checked creation. The volatile read skips locking once the DAO exists,
        // and the second check inside the lock stops two racing threads from each building one.
        if (this.database != null) {
            return this.database;
        }
        synchronized (this) {
            if (this.database == null) {
                this.database = new SearchDao_Impl(this);
            }
            searchDao = this.database;
        }
        return searchDao;
    }
}
