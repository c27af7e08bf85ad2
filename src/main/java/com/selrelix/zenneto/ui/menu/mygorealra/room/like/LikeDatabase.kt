/*
 * Gives the app one Room database file named "like", built lazily from the application context,
 * plus static helpers that report whether a broadcast index is liked. The Context overload of
 * isLiked fetches the shared instance and hands it to the overload that runs the DAO query.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.room.like

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import app.db.dao.LikeDao

abstract class LikeDatabase : RoomDatabase() {
    abstract fun likeDB(): LikeDao?

    companion object {
        private var instance: LikeDatabase? = null
        @Synchronized
        fun getInstance(context: Context): LikeDatabase? {
            // Only the first call builds the database, and every later call returns that same
            // object.
            if (null == instance) {
                synchronized(LikeDatabase::class) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        LikeDatabase::class.java,
                        "like"
                    )
                        .build()
                }
            }

            return instance
        }

        @JvmStatic fun isLiked(context: Context, broadcastIndex: String?): Boolean {
            val db = getInstance(context)
            return isLiked(db, broadcastIndex)
        }

        @JvmStatic fun isLiked(db: LikeDatabase?, broadcastIndex: String?): Boolean {
            // A null index or a null database returns false without querying. The ?: turns a null
            // DAO or a null result into false.
            return if (null != broadcastIndex && null != db) {
                db.likeDB()?.isLike(broadcastIndex) ?: false
            } else false
        }
    }
}
