/*
 * Runs SearchDao's queries on the caller's thread through two helpers. read turns a cursor into
 * SearchDb objects, and write binds arguments into a compiled statement and runs it inside its own
 * transaction. getAll and getKeyword use read, insert, update, delete and deleteKeyword use write,
 * and isExist reads its single value directly.
 */
package search;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.SearchDao;
import app.search.SearchDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SearchDao over SearchDatabase_Impl's SearchDB table; every call runs on the calling thread.
 */
public final class SearchDao_Impl implements SearchDao {
    private final RoomDatabase __db;

    public SearchDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<SearchDb> getAll() {
        // date is TEXT, so DESC orders by string comparison. Newest-first holds only while the
        // stored dates sort as text in time order.
        return read("SELECT * FROM SearchDB ORDER BY date DESC", new Object[0]);
    }

    @Override
    public boolean isExist(String keyword) {
        try (Cursor cursor = __db.query("SELECT EXISTS(SELECT * FROM SearchDB WHERE keyword =?)", new Object[]{keyword})) {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }

    @Override
    public SearchDb getKeyword(String keyword) {
        List<SearchDb> rows = read("SELECT * FROM SearchDB WHERE keyword =?", new Object[]{keyword});
        // keyword is not unique in the schema, so with duplicates the first row returned is used;
        // no match gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void insert(SearchDb searchDb) {
        // nullif turns id 0 into NULL, so a new SearchDb with id 0 gets the next generated key.
        // Any other id is inserted as given, and OR ABORT fails the statement if that id is
        // already taken.
        write("INSERT OR ABORT INTO `SearchDB` (`keyword`,`date`,`id`) VALUES (?,?,nullif(?, 0))",
                searchDb.getKeyword(), searchDb.getDate(), (long) searchDb.getId());
    }

    @Override
    public void update(SearchDb searchDb) {
        // The id is bound twice, as the new value and in WHERE, so the key never changes. With no
        // matching row, nothing is updated.
        write("UPDATE OR ABORT `SearchDB` SET `keyword` = ?,`date` = ?,`id` = ? WHERE `id` = ?",
                searchDb.getKeyword(), searchDb.getDate(), (long) searchDb.getId(), (long) searchDb.getId());
    }

    @Override
    public void delete(SearchDb searchDb) {
        write("DELETE FROM `SearchDB` WHERE `id` = ?", (long) searchDb.getId());
    }

    @Override
    public void deleteKeyword(String keyword) {
        write("DELETE FROM SearchDB WHERE keyword = ?", keyword);
    }

    private ArrayList<SearchDb> read(String sql, Object[] args) {
        __db.assertNotSuspendingTransaction();
        ArrayList<SearchDb> result = new ArrayList<>();
        try (Cursor cursor = __db.query(sql, args)) {
            int keyword = cursor.getColumnIndexOrThrow("keyword");
            int date = cursor.getColumnIndexOrThrow("date");
            int id = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                SearchDb item = new SearchDb(cursor.getString(keyword), cursor.getString(date));
                item.setId(cursor.getInt(id));
                result.add(item);
            }
        }
        return result;
    }

    private void write(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // Binding is 1-based. Only Long and String are handled, which is why callers cast the
            // int id to long: a boxed Integer would reach the String cast and throw.
            if (args[i] instanceof Long) statement.bindLong(i + 1, (Long) args[i]);
            else statement.bindString(i + 1, (String) args[i]);
        }
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call endTransaction rolls back. A throw from the update skips it, so
            // that change is discarded.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
