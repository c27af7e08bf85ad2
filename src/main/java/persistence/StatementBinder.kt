package persistence

import app.sqlite.SqlStatement

/**
 * Binds a query's arguments to a statement prepared on a connection.
 */
fun interface StatementBinder {
    fun bindTo(statement: SqlStatement)
}
