/*
 * Free functions that stand in for SQLite database calls: the two begin functions forward to the
 * given SupportSQLiteDatabase, while execSql always throws UnsupportedOperationException and
 * isInTransaction always returns false, whatever the database state.
 */
package data.sqlite

import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

fun beginTransaction (sqlDatabase: SupportSQLiteDatabase) {
   sqlDatabase.beginTransaction()
}

fun beginTransactionWithListener (sqlDatabase: SupportSQLiteDatabase, transactionListener : SQLiteTransactionListener) {
   sqlDatabase.beginTransactionWithListener(transactionListener)
}

fun execSql (sqlDatabase: SupportSQLiteDatabase, sql: String, args : Array<Any?>?) {
   // Not supported by this database
   throw UnsupportedOperationException()
}

fun isInTransaction (sqlDatabase: SupportSQLiteDatabase) : Boolean { return false }
