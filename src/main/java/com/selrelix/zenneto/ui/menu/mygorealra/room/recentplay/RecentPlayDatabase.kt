/*
 * Keeps one lazily built Room database file named "recentplay" for the whole process and exposes
 * its RecentPlayDao.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import app.recentplay.RecentPlayDao

abstract class RecentPlayDatabase : RoomDatabase() {
    abstract fun recentPlayDB(): RecentPlayDao

    companion object {
        private var instance: RecentPlayDatabase? = null
        @Synchronized
        fun getInstance(context: Context): RecentPlayDatabase? {
            // Because getInstance is @Synchronized on the companion, two threads cannot both see
            // null and build two databases. The application context is used so the instance does
            // not keep an Activity alive.
            if (null == instance) {
                synchronized(RecentPlayDatabase::class) {
                    instance = Room.databaseBuilder(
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
