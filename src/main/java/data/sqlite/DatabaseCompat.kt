package data.sqlite

import android.database.sqlite.SQLiteTransactionListener

fun beginTransaction (sqlDatabase: SqlDatabase) {
   sqlDatabase.beginTransaction()
}

fun beginTransactionWithListener (sqlDatabase: SqlDatabase, transactionListener : SQLiteTransactionListener) {
   sqlDatabase.beginTransactionWithListener(transactionListener)
}

/**
 * Always throws, whatever the arguments, so callers must not route raw SQL through this helper.
 */
fun execSql (sqlDatabase: SqlDatabase, sql: String, args : Array<Any?>?) {
   // Not supported by this database
   throw UnsupportedOperationException()
}

/**
 * Always reports false, even between beginTransaction and a commit, so it cannot guard nested
 * transactions.
 */
fun isInTransaction (sqlDatabase: SqlDatabase) : Boolean { return false }
