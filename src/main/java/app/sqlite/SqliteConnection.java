package app.sqlite;

/**
 * A SQLite connection.
 */
public interface SqliteConnection extends AutoCloseable {
    /**
     * Create a statement for [sql].
     */
    SqlStatement prepare(String sql);

    /**
     * Close the database connection.
     */
    @Override
    void close();

    /**
     * Returns true if this connection is currently in a transaction.
     */
    boolean inTransaction();
}
