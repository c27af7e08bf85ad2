/*
 * Room's open helper calls createAllTables to build a fresh database and dropAllTables to clear
 * one. The delegate passes only the schema version to its superclass, keeps no state, and its open
 * hooks do nothing.
 */
package likes;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates, checks and drops the LikeDB table for LikeDatabase_Impl (schema version 1): the columns that
 * LikeDB holds and its DAO writes, sequence the generated key.
 */
public final class LikeDatabaseDelegate extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "like-1";

    public LikeDatabaseDelegate(RoomDatabase database) {
        super(1);
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every column except sequence is nullable TEXT, the counts included. sequence is the
        // INTEGER key that AUTOINCREMENT assigns, so ids are not reused after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LikeDB` (`program_id` TEXT, `vod_id` TEXT, `title` TEXT, `description` TEXT, "
                + "`homepage_url` TEXT, `image_url` TEXT, `view_count` TEXT, `subscribe_count` TEXT, `like_count` TEXT, `dj` TEXT, "
                + "`board_code` TEXT, `rank` TEXT, `notice` TEXT, `section` TEXT, `subscript_time` TEXT, `start_time` TEXT, "
                + "`end_time` TEXT, `sequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on a database that has no such table.
        db.execSQL("DROP TABLE IF EXISTS `LikeDB`");
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
    }
}
