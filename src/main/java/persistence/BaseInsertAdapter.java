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

    /** Inserts the entity and answers its row id, read on the same connection; -1 when nothing was inserted. */
    public final long insertAndReturnId(SqliteConnection connection, Object entity) {
        if (entity == null) return -1L;
        insert(connection, entity);
        SqlStatement statement = connection.prepare("SELECT last_insert_rowid()");
        try {
            return statement.step() ? statement.getLong(0) : -1L;
        } finally {
            statement.close();
        }
    }
}
