/*
 * Room database implementation for the single RecentPlayDB table. It creates an invalidation
 * tracker over that table and an open helper with a RoomOpenHelper callback. The callback uses
 * RecentPlayDatabaseDelegate and its identity hash for schema creation and validation.
 * recentPlayDB hands out one DAO, created on first use. clearAllTables deletes every row in a
 * transaction, and getAutoMigrations and getRequiredAutoMigrationSpecs return empty collections.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay;

import app.recentplay.RecentPlayDao;
import recentplays.RecentPlayDaoImpl;
import recentplays.RecentPlayDatabaseDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentPlayDatabase_Impl extends RecentPlayDatabase {

    // Volatile so a thread taking the unlocked fast path in recentPlayDB sees the DAO only after
    // it is fully built.
    public volatile RecentPlayDaoImpl dao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> internal = new HashMap<>(0);
        final HashMap<String, Set<String>> views = new HashMap<>(0);

        // With no shadow tables or views registered, only writes to RecentPlayDB trigger
        // invalidation callbacks.
        return new InvalidationTracker(this, internal, views, "RecentPlayDB");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Both hash arguments use the same delegate identity hash, compared by Room with the one
        // recorded in the database file on open.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RecentPlayDatabaseDelegate(this),
                RecentPlayDatabaseDelegate.IDENTITY_HASH, RecentPlayDatabaseDelegate.IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since emptying the table blocks on disk access.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `RecentPlayDB`");
            setTransactionSuccessful();
        } finally {
            // Called in finally, so a failing delete rolls back: setTransactionSuccessful was
            // skipped.
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The map has one entry, keyed by the RecentPlayDao interface, listing the converters its
        // implementation needs.
        map.put(RecentPlayDao.class, RecentPlayDaoImpl.getRequiredConverters());
        return map;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map)
    {
        final List<Migration> migrations = new ArrayList<>();
        // A new empty list on every call: no auto-migrations exist for this database.
        return migrations;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return new HashSet<>();
    }

    @Override
    public RecentPlayDao recentPlayDB() {
        // lazily created with double-checked locking
        if (dao != null) return dao;
        else synchronized(this) {
            // Rechecked inside the lock so that threads racing past the first null check end up
            // sharing a single DAO instance.
            if(dao == null) {
                dao = new RecentPlayDaoImpl(this);
            }
            return dao;
        }
    }
}
