/*
 * Maps each RecentPlayDao call to one blocking DbPerformer.performBlocking run on the Room
 * database given to the constructor. Reads hand over a QueryDispatcher, or a DbOperation carrying
 * the episode id, with the flag pair true, false. Writes hand over a lambda that receives the
 * connection, with false, true. The three adapters are built once in the constructor and do the
 * row work for insert, update and delete. Every result comes back as Object and is cast or unboxed
 * to the interface's type.
 */
package recentplays;

import androidx.room.RoomDatabase;

import app.db.dao.DbOperation;
import app.db.dao.DeletionOrUpdateAdapter;
import app.db.dao.InsertionAdapter;
import app.db.dao.QueryDispatcher;
import app.recentplay.RecentPlayDao;
import app.recentplay.RecentPlayDb;
import app.sqlite.SqlStatement;
import app.sqlite.SqliteConnection;

import database.DbPerformer;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The RecentPlayDB table's DAO on the app.sqlite layer: table code 1 of the insertion adapter,
 * codes 2 (delete) and 3 (update) of the delete/update adapter; every call blocks the calling
 * thread until the database finishes.
 */
public final class RecentPlayDaoImpl implements RecentPlayDao {
    public final InsertionAdapter insertionAdapter;
    public final DeletionOrUpdateAdapter deleteAdapter;
    public final DeletionOrUpdateAdapter updateAdapter;
    public final RoomDatabase __db;

    /**
     * RecentPlayDB needs no type converters, so an empty list is returned.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public RecentPlayDaoImpl(RoomDatabase database) {
        this.__db = database;
        insertionAdapter = new InsertionAdapter(1);
        deleteAdapter = new DeletionOrUpdateAdapter(2);
        updateAdapter = new DeletionOrUpdateAdapter(3);
    }

    @Override
    public List<RecentPlayDb> getAll() {
        // The raw List cast is unchecked, so a wrong element type would only show up when a caller
        // reads an element.
        return (List) DbPerformer.performBlocking(this.__db, true, false, new QueryDispatcher(1));
    }

    @Override
    public RecentPlayDb getRecentPlay(String episodeId) {
        return (RecentPlayDb) DbPerformer.performBlocking(this.__db, true, false, new DbOperation(episodeId, 3));
    }

    @Override
    public boolean isExist(String episodeId) {
        return ((Boolean) DbPerformer.performBlocking(this.__db, true, false, new DbOperation(episodeId, 4))).booleanValue();
    }

    @Override
    public int getTotalCount() {
        return ((Integer) DbPerformer.performBlocking(this.__db, true, false, new QueryDispatcher(3))).intValue();
    }

    /**
     * Returns the new row's id, read on the same connection right after the insert.
     */
    @Override
    public long insert(RecentPlayDb recentPlayDb) {
        Function1<Object, Object> block = connection -> {
            SqliteConnection sqliteConnection = (SqliteConnection) connection;
            insertionAdapter.insert(sqliteConnection, recentPlayDb);
            // SQLite keeps last_insert_rowid() per connection, so it has to run in the same block
            // as the insert. On another connection it would report that connection's last insert
            // instead.
            SqlStatement statement = sqliteConnection.prepare("SELECT last_insert_rowid()");
            try {
                // No result row gives -1, and the finally closes the statement whether the read
                // succeeds or throws.
                return statement.step() ? statement.getLong(0) : -1L;
            } finally {
                statement.close();
            }
        };
        // The Long the block returned is unboxed to the new row id.
        return ((Long) DbPerformer.performBlocking(this.__db, false, true, block)).longValue();
    }

    @Override
    public int update(RecentPlayDb recentPlayDb) {
        Function1<Object, Object> block = connection -> updateAdapter.handle((SqliteConnection) connection, recentPlayDb);
        return ((Integer) DbPerformer.performBlocking(this.__db, false, true, block)).intValue();
    }

    @Override
    public int delete(RecentPlayDb recentPlayDb) {
        Function1<Object, Object> block = connection -> deleteAdapter.handle((SqliteConnection) connection, recentPlayDb);
        return ((Integer) DbPerformer.performBlocking(this.__db, false, true, block)).intValue();
    }
}
