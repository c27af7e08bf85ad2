/*
 * Room database implementation for subscriptions. It supplies the three things the base database
 * class asks for: the open helper, the invalidation tracker for the SubscriptionDB table and the
 * DAO. It also declares that no auto-migrations apply. The open helper pairs a schema delegate
 * with its identity and legacy hashes. clearAllTables wipes the single table inside a transaction,
 * and the DAO is built on first request and reused after that.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.room.subscription;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import subscription.SubscriptionDao;
import subscription.SubscriptionDaoImpl;
import subscription.SubscriptionSchemaDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {
    public static final int STABILITY;
    public volatile SubscriptionDaoImpl database;

    static {
        STABILITY = 0;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps start empty, meaning no shadow tables and no views, so the tracker knows only
        // the SubscriptionDB table named below.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "SubscriptionDB");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate creates and validates the schema, and the two hashes let Room compare the
        // stored schema with the expected one when the file is opened.
        RoomOpenHelper callback = new RoomOpenHelper(config, new SubscriptionSchemaDelegate(this),
                SubscriptionSchemaDelegate.IDENTITY_HASH, SubscriptionSchemaDelegate.LEGACY_HASH);
        // The factory from the configuration builds the real SQLite helper, using the configured
        // file name and this callback.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    /** Each newly opened connection: the invalidation tracker starts watching SubscriptionDB on it. */
    public void onConnectionOpened(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed, since
        // the delete blocks on disk work.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, and endTransaction sits in finally. A failing
            // statement therefore rolls back instead of leaving the transaction open.
            beginTransaction();
            db.execSQL("DELETE FROM `SubscriptionDB`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The map is keyed by the DAO interface, and the list comes from the generated DAO, so
        // Room can check that the converters it needs were supplied.
        map.put(SubscriptionDao.class, SubscriptionDaoImpl.getRequiredConverters());
        return map;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // This empty list and the empty set in the next method mean the schema relies on no
        // auto-migrations or migration specs.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public SubscriptionDao subscriptionDB() {
        SubscriptionDaoImpl subscriptionDao;
        // This is the fast path without the lock once the DAO exists. The field is volatile, so a
        // DAO built by another thread is seen fully constructed.
        if (this.database != null) {
            return this.database;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing past the first check still
            // create only one DAO.
            if (this.database == null) {
                this.database = new SubscriptionDaoImpl(this);
            }
            subscriptionDao = this.database;
        }
        return subscriptionDao;
    }
}
