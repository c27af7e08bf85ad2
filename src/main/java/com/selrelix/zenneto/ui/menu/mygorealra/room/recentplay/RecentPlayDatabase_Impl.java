package com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay;

import app.recentplay.RecentPlayDao;
import recentplays.RecentPlayDaoImpl;
import recentplays.RecentPlayDatabaseDelegate;

import persistence.DatabaseOpenDelegate;
import persistence.TableInvalidationTracker;

import migration.MigrationSpec;
import migration.SchemaMigration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style database for recent plays: it wires the tracker, the open helper, converters and a
 * single lazily created DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentPlayDatabase_Impl extends RecentPlayDatabase {

    public volatile RecentPlayDaoImpl dao;

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        // Empty maps: no internal shadow tables and no views, so only the "RecentPlayDB" table is
        // tracked for invalidation.
        final HashMap<String, String> internal = new HashMap<>(0);
        final HashMap<String, Set<String>> views = new HashMap<>(0);

        return new TableInvalidationTracker( this , internal, views, "RecentPlayDB");
    }

    @Override
    public final DatabaseOpenDelegate createOpenHelper()
    {
        return new RecentPlayDatabaseDelegate(this);
    }

    @Override
    public void clearAllTables()
    {
        clearTables("RecentPlayDB");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(RecentPlayDao.class, RecentPlayDaoImpl.getRequiredConverters());
        return map;
    }

    @Override
    public List<SchemaMigration> getAutoMigrations(final Map<Class<? extends MigrationSpec>, MigrationSpec> map)
    {
        final List<SchemaMigration> migrations = new ArrayList<>();
        return migrations;
    }

    @Override
    public Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return new HashSet<>();
    }

    @Override
    public RecentPlayDao recentPlayDB() {
        // lazily created with double-checked locking
        if (dao != null) return dao;
        else synchronized(this) {
            if(dao == null) {
                dao = new RecentPlayDaoImpl(this);
            }
            return dao;
        }
    }
}
