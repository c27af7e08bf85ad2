package database

/**
 * Statements kept apart from a database until one is compiled on it.
 */
object SupportSql {
    /**
     * A statement's SQL and the arguments bound to it, by 1-based index: the type code of each
     * (1 long, 2 double, 3 string, 4 blob, 5 null) and its value in the array of that type.
     */
    class SupportStatementOps(val sql: String) {
        var types = IntArray(1)
        var longs = LongArray(1)
        var doubles = DoubleArray(1)
        var strings = arrayOfNulls<String>(1)
        var blobs = arrayOfNulls<ByteArray>(1)
    }
}
