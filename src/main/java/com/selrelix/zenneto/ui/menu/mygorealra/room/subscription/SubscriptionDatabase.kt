/*
 * Keeps one lazily built Room database file named "subscription" and offers static helpers that
 * ask its DAO whether a user index is subscribed. Both helpers are marked deprecated. The Context
 * overload fetches the shared instance and defers to the overload that takes the database.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.room.subscription

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import subscription.SubscriptionDao

abstract class SubscriptionDatabase : RoomDatabase() {
    abstract fun subscriptionDB(): SubscriptionDao?

    companion object {
        private var instance: SubscriptionDatabase? = null
        @Synchronized
        fun getInstance(context: Context): SubscriptionDatabase? {
            // The first call builds the database from the application context, and every later
            // call returns that same object.
            if (null == instance) {
                synchronized(SubscriptionDatabase::class) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        SubscriptionDatabase::class.java,
                        "subscription"
                    )
                        .build()
                }
            }

            return instance
        }

        @Deprecated("not used")
        @JvmStatic
        fun isSubscribing(context: Context, userIndex: String?): Boolean {
            val db = getInstance(context)
            return isSubscribing(db, userIndex)
        }

        @Deprecated("not used")
        @JvmStatic
        fun isSubscribing(db: SubscriptionDatabase?, userIndex: String?): Boolean {
            // A null user index returns false without touching the database. The safe calls turn a
            // null database or DAO into false as well.
            return if (null != userIndex) {
                db?.subscriptionDB()?.isSubscription(userIndex) ?: false
            } else {
                false
            }
        }
    }
}
