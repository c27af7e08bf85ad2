package persistence;

import app.sqlite.SqlStatement;
import app.sqlite.SqliteConnection;

/**
 * Deletes or updates an entity by its key: the subclass gives the statement and binds the entity to
 * it; handle returns how many rows changed.
 */
public abstract class BaseDeleteOrUpdateAdapter {

    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, Object entity);

    public final int handle(SqliteConnection connection, Object entity) {
        if (entity == null) return 0;
        SqlStatement statement = connection.prepare(createQuery());
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
        SqlStatement changes = connection.prepare("SELECT changes()");
        try {
            return changes.step() ? (int) changes.getLong(0) : 0;
        } finally {
            changes.close();
        }
    }
}
