package com.selrelix.zenneto.ui.menu.mygorealra.room.subscription;

import Q0.w0_2;
import Q0.z_2;

import subscription.SubscriptionDao;
import subscription.SubscriptionDao_Impl;
import subscription.SubscriptionInvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style database for the "SubscriptionDB" table; the DAO is created lazily on first request
 * and then reused.
 */
public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {
    public static final int STABILITY;
    /**
     * Volatile so the unlocked read in subscriptionDB() sees a DAO that was fully built inside the
     * synchronized block.
     */
    public volatile SubscriptionDao_Impl database;

    static {
        STABILITY = 0;
    }

    @Override
    public final z_2 a() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Both maps are empty, so no shadow tables or view dependencies are registered with the
        // tracker.
        return new z_2(this, hashMap, hashMap2, "SubscriptionDB");
    }

    @Override
    public final w0_2 b() {
        return new SubscriptionInvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
        // Clears only "SubscriptionDB"; a table added later must be named here or it survives
        // clearAllTables().
        f("SubscriptionDB");
    }

    @Override
    public final Map d() {
        HashMap map = new HashMap();
        map.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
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
    public SubscriptionDao subscriptionDB() {
        SubscriptionDao_Impl subscriptionDao;
        // Fast path skips the lock once the DAO exists.
        if (this.database != null) {
            return this.database;
        }
        synchronized (this) {
            // Checked again under the lock so two threads racing past the first check build only
            // one DAO.
            if (this.database == null) {
                this.database = new SubscriptionDao_Impl(this);
            }
            subscriptionDao = this.database;
        }
        return subscriptionDao;
    }
}
