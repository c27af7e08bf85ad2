/*
 * Supplies schema version 1 and the DDL for the one SearchDB table; the create and open hooks do
 * nothing.
 */
package search;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates, checks and drops the SearchDB table for SearchDatabase_Impl (schema version 1).
 */
public final class SearchDatabaseDelegate extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "searchkeyword-1";
    public SearchDatabaseDelegate(RoomDatabase database) {
        super(1);
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // keyword has no UNIQUE constraint, so the same keyword can be stored twice. id is
        // AUTOINCREMENT, which SearchDao_Impl's insert relies on when it turns id 0 into NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchDB` (`keyword` TEXT NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SearchDB`");
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
    }
}
