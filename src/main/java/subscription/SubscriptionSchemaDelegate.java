/*
 * A Room open-helper delegate for schema version 1 that creates, drops and validates the single
 * SubscriptionDB table. createAllTables builds the table and stores the identity hash in
 * room_master_table. onOpen hands each opened connection to the database implementation, and
 * onPreMigrate clears FTS sync triggers before migrating. onValidateSchema compares an expected
 * TableInfo with the table read from disk and reports any mismatch with both descriptions.
 */
package subscription;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class SubscriptionSchemaDelegate extends RoomOpenHelper.Delegate {

    /** The identity_hash written into room_master_table in createAllTables, and the legacy hash. */
    public static final String IDENTITY_HASH = "38a1d643f830330530cec0c8ae8fb7f9";
    public static final String LEGACY_HASH = "54601af89024ad6fc72f1d407cf70686";
    public final SubscriptionDatabase_Impl database;

    public SubscriptionSchemaDelegate(SubscriptionDatabase_Impl database) {
        // Passes version 1 to RoomOpenHelper.Delegate, so this is the schema version the delegate
        // reports.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase sqliteConnection) {
        // Every column is TEXT NOT NULL except sequence, which is the autoincrement integer
        // primary key. onValidateSchema must describe exactly these columns, or validation fails.
        sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionDB` (`program_id` TEXT NOT NULL, `vod_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `homepage_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `view_count` TEXT NOT NULL, `subscribe_count` TEXT NOT NULL, `like_count` TEXT NOT NULL, `dj` TEXT NOT NULL, `board_code` TEXT NOT NULL, `rank` TEXT NOT NULL, `notice` TEXT NOT NULL, `section` TEXT NOT NULL, `subscript_time` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `category` TEXT NOT NULL, `sequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        sqliteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal is the same string as IDENTITY_HASH. INSERT OR REPLACE keeps a single
        // row under that id if the method runs again.
        sqliteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38a1d643f830330530cec0c8ae8fb7f9')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase sqliteConnection) {
        // Drops only SubscriptionDB; room_master_table is left in place.
        sqliteConnection.execSQL("DROP TABLE IF EXISTS `SubscriptionDB`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase sqliteConnection) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase sqliteConnection) {
        // Lets the database implementation react to each opened connection.
        database.onConnectionOpened(sqliteConnection);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase sqliteConnection) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase sqliteConnection) {
        // Runs Room's removal of FTS sync triggers before any migration step.
        DBUtil.dropFtsSyncTriggers(sqliteConnection);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteConnection) {
        // Capacity 19 matches the nineteen columns put below.
        HashMap column = new HashMap(19);
        // Arguments: column name, type, not-null flag, primary key position (0 means not part of
        // the key), default value, and a created-from code. Every TEXT column follows the same
        // pattern.
        column.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
        column.put("vod_id", new TableInfo.Column("vod_id", "TEXT", true, 0, null, 1));
        column.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        column.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        column.put("homepage_url", new TableInfo.Column("homepage_url", "TEXT", true, 0, null, 1));
        column.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        column.put("view_count", new TableInfo.Column("view_count", "TEXT", true, 0, null, 1));
        column.put("subscribe_count", new TableInfo.Column("subscribe_count", "TEXT", true, 0, null, 1));
        column.put("like_count", new TableInfo.Column("like_count", "TEXT", true, 0, null, 1));
        column.put("dj", new TableInfo.Column("dj", "TEXT", true, 0, null, 1));
        column.put("board_code", new TableInfo.Column("board_code", "TEXT", true, 0, null, 1));
        column.put("rank", new TableInfo.Column("rank", "TEXT", true, 0, null, 1));
        column.put("notice", new TableInfo.Column("notice", "TEXT", true, 0, null, 1));
        column.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, 1));
        column.put("subscript_time", new TableInfo.Column("subscript_time", "TEXT", true, 0, null, 1));
        column.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, 1));
        column.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, 1));
        column.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        // sequence is the only column with primary key position 1, which matches the single-column
        // AUTOINCREMENT key in createAllTables.
        column.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 1, null, 1));
        // The foreign key and index sets are empty because the table declares none; an extra index
        // found on disk would make validation fail.
        HashSet foreignKey = new HashSet(0);
        HashSet index = new HashSet(0);
        TableInfo tableInfo = new TableInfo("SubscriptionDB", column, foreignKey, index);
        // Reads the actual columns, foreign keys and indices of SubscriptionDB from the open
        // database.
        TableInfo read = TableInfo.read(sqliteConnection, "SubscriptionDB");
        // TableInfo equality covers the name, columns, foreign keys and indices. Any difference
        // returns an invalid result that carries both the expected and the found descriptions.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "SubscriptionDB(com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDB).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
