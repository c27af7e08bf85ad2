/*
 * Gives the open helper schema version 1 and the DDL for the single RecentPlayDB table. The create
 * and open hooks are empty, so no rows are seeded and nothing runs on each open.
 */
package recentplays;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates, checks and drops the RecentPlayDB table for RecentPlayDatabase_Impl (schema version 1): the
 * columns that RecentPlayDb holds and its DAO writes, id the generated key.
 */
public final class RecentPlayDatabaseDelegate extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "recentplay-1";

    public RecentPlayDatabaseDelegate(RoomDatabase database) {
        super(1);
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every column but id is TEXT NOT NULL, numbers included. position is stored as a string,
        // which RecentPlayCallback turns into a Long with toLongOrNull. AUTOINCREMENT keeps SQLite
        // from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentPlayDB` (`thumbnail` TEXT NOT NULL, `title` TEXT NOT NULL, "
                + "`episode_id` TEXT NOT NULL, `upload_date` TEXT NOT NULL, `playtime` TEXT NOT NULL, `renewal_time` TEXT NOT NULL, "
                + "`position` TEXT NOT NULL, `vodId` TEXT NOT NULL, `media_url` TEXT NOT NULL, `programTitle` TEXT NOT NULL, "
                + "`section` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RecentPlayDB`");
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
    }
}
