package com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay

import Q0.U_2
import Q0.Y_2
import android.content.Context
import app.recentplay.RecentPlayDao

/**
 * Lazily built singleton over the "recentplay" database file, keyed to the application context.
 */
abstract class RecentPlayDatabase : Y_2() {
    abstract fun recentPlayDB(): RecentPlayDao?

    companion object {
        private var instance: RecentPlayDatabase? = null
        @Synchronized
        fun getInstance(context: Context): RecentPlayDatabase? {
            // Built once; later calls return the same instance and ignore the passed context.
            if (null == instance) {
                synchronized(RecentPlayDatabase::class) {
                    instance = U_2.databaseBuilder(
                        context.applicationContext,
                        RecentPlayDatabase::class.java,
                        "recentplay"
                    )
                        .build()
                }
            }

            return instance
        }
    }
}
