package app.sqlite;

/**
 * [SqliteDriver] extensions that are by default no-ops.
 */
public abstract class NoOpPoolSupport {
    /**
     * Default for {@link SqliteDriver#hasConnectionPool()}: no connection pool.
     */
    public static boolean connectionPoolDisabled(SqliteDriver s) {
        // Callers open every connection directly, since no pool is reported.
        return false;
    }

    public static void noop() {
    }
}
