/*
 * Defines a Room database whose only entity is SearchDb, stored in a file named searchkeyword, and
 * whose access goes through the SearchDao from searchDB(). getInstance builds the database on the
 * first call and returns that same instance on every later call.
 */
package com.selrelix.zenneto.ui.search.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.search.SearchDao
import app.search.SearchDb

@Database(entities = [SearchDb::class], version = 1)
abstract class SearchDatabase : RoomDatabase() {
    abstract fun searchDB(): SearchDao

    companion object {
        private var instance: SearchDatabase? = null

        @Synchronized
        fun getInstance(context: Context): SearchDatabase? {
            // Builds from the application context, so the stored instance keeps no reference to
            // the caller's Activity.
            if (instance == null) synchronized(SearchDatabase::class) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    SearchDatabase::class.java, "searchkeyword"
                ).build()
            }
            return instance // 가장 위에 선언한것 리턴..
        }
    }

}
