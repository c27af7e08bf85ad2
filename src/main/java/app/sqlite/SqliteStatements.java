/*
 * Static helpers that express int, boolean and float access on a SqlStatement through its long and
 * double methods, plus a list of the result column names.
 */
package app.sqlite;

import java.util.ArrayList;
import java.util.List;

public abstract class SqliteStatements {
    public static void bindInt(SqlStatement _this, int index, int value) {
        _this.bindLong(index, (long) value);
    }

    public static int getInt(SqlStatement _this, int index) {
        // Narrowing keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
        return (int) _this.getLong(index);
    }

    public static void bindBoolean(SqlStatement _this, int index, boolean value) {
        _this.bindLong(index, value ? 1L : 0L);
    }

    public static boolean getBoolean(SqlStatement _this, int index) {
        // Any nonzero value reads as true, not only the 1 that bindBoolean writes.
        return _this.getLong(index) != 0L;
    }

    public static void bindFloat(SqlStatement _this, int index, float value) {
        _this.bindDouble(index, (double) value);
    }

    public static float getFloat(SqlStatement _this, int index) {
        return (float) _this.getDouble(index);
    }


    /**
     * Returns the names of all result columns.
     */
    public static List getColumnNames(SqlStatement _this) {
        int columnCount = _this.getColumnCount();
        // Sized to columnCount; a statement with no result columns gives an empty list.
        ArrayList list = new ArrayList<>(columnCount);

        for (int i = 0; i < columnCount; ++i) {
            list.add(_this.getColumnName(i));
        }

        return list;
    }
}
