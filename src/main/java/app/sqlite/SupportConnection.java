/*
 * Adapts Room's SupportSQLiteDatabase to SqlStatement. prepare wraps the SQL in a Statement that
 * keeps bound arguments in a list. A query opens its cursor lazily on the first read or step,
 * while any other statement is compiled and executed afresh on each step. reset and close drop the
 * cursor.
 */
package app.sqlite;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A SqliteConnection over a SupportSQLiteDatabase, the form in which Room hands out its database: a query
 * is read through a cursor, any other statement is compiled and run when it is stepped.
 */
public final class SupportConnection implements SqliteConnection {
    private final SupportSQLiteDatabase db;

    public SupportConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public SqlStatement prepare(String sql) {
        return new Statement(db, sql);
    }

    /** The database stays open: it belongs to its Room database. */
    @Override
    public void close() {
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }

    private static final class Statement implements SqlStatement {
        private final SupportSQLiteDatabase db;
        private final String sql;
        private final boolean query;
        private final ArrayList<Object> args = new ArrayList<>();
        private Cursor cursor;

        Statement(SupportSQLiteDatabase db, String sql) {
            this.db = db;
            this.sql = sql;
            // Statements are trimmed and upper-cased before the check, so " with t as ..." counts
            // as a query, while INSERT or UPDATE goes through compileStatement.
            String start = sql.trim().toUpperCase(Locale.ROOT);
            query = start.startsWith("SELECT") || start.startsWith("PRAGMA") || start.startsWith("WITH");
        }

        /**
         * Pads with nulls so a 1-based index can be bound out of order: binding index 3 first
         * gives [null, null, value], and unbound slots reach the database as null.
         */
        private void bind(int index, Object value) {
            while (args.size() < index) args.add(null);
            args.set(index - 1, value);
        }

        private Cursor cursor() {
            // The cursor is created once, with the arguments bound so far; later bindings apply
            // only after reset.
            if (cursor == null) cursor = db.query(sql, args.toArray());
            return cursor;
        }

        @Override public void bindLong(int index, long value) { bind(index, value); }
        @Override public void bindDouble(int index, double value) { bind(index, value); }
        @Override public void bindText(int index, String value) { bind(index, value); }
        @Override public void bindNull(int index) { bind(index, null); }

        @Override public long getLong(int index) { return cursor().getLong(index); }
        @Override public double getDouble(int index) { return cursor().getDouble(index); }
        @Override public String getText(int index) { return cursor().getString(index); }
        @Override public boolean isNull(int index) { return cursor().isNull(index); }
        @Override public int getColumnCount() { return cursor().getColumnCount(); }
        @Override public String getColumnName(int index) { return cursor().getColumnName(index); }

        @Override
        public boolean step() {
            // A query advances its cursor and reports whether a row is there; any other statement
            // runs once per call and returns false.
            if (query) return cursor().moveToNext();
            SupportSQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < args.size(); i++) {
                    Object value = args.get(i);
                    // Long and Double keep their numeric binds, and any other value is bound as
                    // its string form.
                    if (value == null) statement.bindNull(i + 1);
                    else if (value instanceof Long) statement.bindLong(i + 1, (Long) value);
                    else if (value instanceof Double) statement.bindDouble(i + 1, (Double) value);
                    else statement.bindString(i + 1, value.toString());
                }
                statement.execute();
            } finally {
                try {
                    // Errors from close are swallowed so they cannot replace an exception thrown
                    // by execute.
                    statement.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }

        @Override
        public void reset() {
            // Clearing the cursor makes the next read query again from the first row.
            if (cursor != null) cursor.close();
            cursor = null;
        }

        @Override
        public void clearBindings() {
            args.clear();
        }

        @Override
        public void close() {
            reset();
        }
    }
}
