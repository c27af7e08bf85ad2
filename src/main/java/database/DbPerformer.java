package database;

import androidx.room.RoomDatabase;

import app.sqlite.SqliteConnection;
import app.sqlite.SupportConnection;
import kotlin.jvm.functions.Function1;

/**
 * Runs a DAO's block on its Room database, in a transaction when it writes, and gives back what the
 * block returns. The caller's thread waits for it.
 */
public final class DbPerformer {

    private DbPerformer() {
    }

    public static Object performBlocking(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        SqliteConnection connection = new SupportConnection(db.getOpenHelper().getWritableDatabase());
        if (!inTransaction) return block.invoke(connection);
        db.beginTransaction();
        try {
            Object result = block.invoke(connection);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
