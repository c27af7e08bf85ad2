package app.sqlite;

import kotlin.jvm.JvmName;

/**
 * A driver used to interact with a SQLite database.
 */
public interface SqliteDriver {

    /**
     * Opens a new connection to a database file.
     *
     * @see SqliteDriver#hasConnectionPool()
     */
    SqliteConnection open(String fileName);

    /**
     * Returns true if this driver has a connection pool.
     */
    @JvmName(name = "hasConnectionPool")
    boolean hasConnectionPool();
}
