package app.sqlite

/** The index of the column called name in the statement's result, or IllegalArgumentException. */
fun getColumnIndexOrThrow(statement: SqlStatement, name: String): Int {
    for (i in 0 until statement.getColumnCount()) {
        if (statement.getColumnName(i) == name) return i
    }
    throw IllegalArgumentException("Column '$name' does not exist.")
}
