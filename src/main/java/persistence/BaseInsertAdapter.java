package persistence;

import app.sqlite.SqlStatement;
import app.sqlite.SqliteConnection;

/**
 * Inserts an entity: the subclass gives the INSERT statement and binds the entity's fields to it.
 */
public abstract class BaseInsertAdapter {

    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, Object entity);

    public final void insert(SqliteConnection connection, Object entity) {
        if (entity == null) return;
        SqlStatement statement = connection.prepare(createQuery());
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /** Inserts the entity and returns its row id (-1 for no entity). */
    public final long insertAndReturnId(SqliteConnection connection, Object entity) {
        if (entity == null) return -1;
        insert(connection, entity);
        SqlStatement rowId = connection.prepare("SELECT last_insert_rowid()");
        try {
            return rowId.step() ? rowId.getLong(0) : -1;
        } finally {
            rowId.close();
        }
    }
}
