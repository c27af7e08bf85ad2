package com.selrelix.zenneto.ui.menu.mygorealra.room.like;

import app.db.dao.LikeDao;
import app.db.dao.LikeDaoImpl;
import likes.LikeDatabaseDelegate;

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
 * Room-style database for likes: it wires the tracker, the open helper, converters and a single
 * lazily created DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeDatabase_Impl extends LikeDatabase {

    public volatile LikeDaoImpl dao;

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        // Empty maps: no internal shadow tables and no views, so only the "LikeDB" table is
        // tracked for invalidation.
        final HashMap<String, String> internal = new HashMap<>(0);
        final HashMap<String, Set<String>> views = new HashMap<>(0);

        return new TableInvalidationTracker( this , internal, views, "LikeDB");
    }

    @Override
    public final DatabaseOpenDelegate createOpenHelper() {
        return new LikeDatabaseDelegate(this);
    }

    @Override
    public void clearAllTables() {
        clearTables("LikeDB");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(LikeDao.class, LikeDaoImpl.getRequiredConverters());
        return map;
    }

    @Override
    public List<SchemaMigration> getAutoMigrations(final Map<Class<? extends MigrationSpec>, MigrationSpec> map) {
        final List<SchemaMigration> migrations = new ArrayList<>();
        return migrations;
    }

    @Override
    public Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public LikeDao likeDB() {
        // lazily created with double-checked locking
        if (dao != null) return dao;
        else synchronized(this) {
            if(dao == null) {
                dao = new LikeDaoImpl(this);
            }
            return dao;
        }
    }
}
