/*
 * Adapts the framework's corruption callback. The raw SQLiteDatabase is wrapped through
 * DbHelper.getWrappedDb with the given callback, and the wrapper is passed to the
 * OpenHelperCallback's onCorruption.
 */
package app.sqlite2

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import data.sqlite.OpenHelperCallback

internal class CorruptionHandler(
    private val openHelper: OpenHelperCallback,
    private val callback: FrameworkSQLiteOpenHelper.Callback
) : DatabaseErrorHandler {

    override fun onCorruption(db: SQLiteDatabase) {
        val dbObj = FrameworkSQLiteOpenHelper.DbHelper.getWrappedDb(callback, db)
        openHelper.onCorruption(dbObj)
    }
}
