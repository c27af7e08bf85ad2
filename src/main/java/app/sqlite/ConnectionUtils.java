package app.sqlite;

import kotlin.NotImplementedError;

/**
 * Default implementation for {@link SqliteConnection} extensions.
 */
public abstract class ConnectionUtils {
    /**
     * Fallback for {@link SqliteConnection#inTransaction()}; always throws {@link NotImplementedError}.
     */
    public static boolean unsupportedInTransaction(SqliteConnection _this) {
        // The message names the connection through its toString, so the caller can tell which
        // implementation lacks the method.
        throw new NotImplementedError(_this + " does not implement inTransaction().");
    }
}
