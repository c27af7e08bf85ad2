package subscription;

import room.OpenDelegate;

import dbutil.TableSchema;

import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase_Impl;

import dbutil.DatabaseUtil;
import app.sqlite.SqliteConnection;
import app.sqlite.SupportSQLiteUtil;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and checks the single SubscriptionDB table for SubscriptionDatabase_Impl.
 */
public final class SubscriptionSchemaDelegate extends OpenDelegate {

    public final SubscriptionDatabase_Impl database;

    public SubscriptionSchemaDelegate(SubscriptionDatabase_Impl database) {
        // The first hash must equal the identity_hash written into room_master_table in
        // createAllTables.
        super(1, "38a1d643f830330530cec0c8ae8fb7f9", "54601af89024ad6fc72f1d407cf70686");
        this.database = database;
    }

    @Override
    public final void createAllTables(SqliteConnection sqliteConnection) {
        // sequence is the only INTEGER column and the auto-increment primary key. Every other
        // column is TEXT NOT NULL, and onValidateSchema must list exactly the same columns.
        SupportSQLiteUtil.execSQL(sqliteConnection, "CREATE TABLE IF NOT EXISTS `SubscriptionDB` (`program_id` TEXT NOT NULL, `vod_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `homepage_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `view_count` TEXT NOT NULL, `subscribe_count` TEXT NOT NULL, `like_count` TEXT NOT NULL, `dj` TEXT NOT NULL, `board_code` TEXT NOT NULL, `rank` TEXT NOT NULL, `notice` TEXT NOT NULL, `section` TEXT NOT NULL, `subscript_time` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `category` TEXT NOT NULL, `sequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        SupportSQLiteUtil.execSQL(sqliteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42 on repeated creation instead of failing on
        // the key.
        SupportSQLiteUtil.execSQL(sqliteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38a1d643f830330530cec0c8ae8fb7f9')");
    }

    @Override
    public final void dropAllTables(SqliteConnection sqliteConnection) {
        // Only SubscriptionDB is dropped. room_master_table is left as it is.
        SupportSQLiteUtil.execSQL(sqliteConnection, "DROP TABLE IF EXISTS `SubscriptionDB`");
    }

    @Override
    public final void onCreate(SqliteConnection sqliteConnection) {
    }

    @Override
    public final void onOpen(SqliteConnection sqliteConnection) {
        int i = SubscriptionDatabase_Impl.version;
        // Lets the database run its own setup on each newly opened connection.
        database.onConnectionOpened(sqliteConnection);
    }

    @Override
    public final void onPostMigrate(SqliteConnection sqliteConnection) {
    }

    @Override
    public final void onPreMigrate(SqliteConnection sqliteConnection) {
        // FTS sync triggers are removed before a migration runs.
        DatabaseUtil.dropFtsSyncTriggers(sqliteConnection);
    }

    @Override
    public final ValidationResult onValidateSchema(SqliteConnection sqliteConnection) {
        // One entry per column of the CREATE TABLE statement, 19 in all. Adding or renaming a
        // column there means changing it here too.
        HashMap column = new HashMap(19);
        // Not null, not part of the primary key, no default value.
        column.put("program_id", new TableSchema.Column("program_id", "TEXT", true, 0, null, 1));
        column.put("vod_id", new TableSchema.Column("vod_id", "TEXT", true, 0, null, 1));
        column.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        column.put("description", new TableSchema.Column("description", "TEXT", true, 0, null, 1));
        column.put("homepage_url", new TableSchema.Column("homepage_url", "TEXT", true, 0, null, 1));
        column.put("image_url", new TableSchema.Column("image_url", "TEXT", true, 0, null, 1));
        column.put("view_count", new TableSchema.Column("view_count", "TEXT", true, 0, null, 1));
        column.put("subscribe_count", new TableSchema.Column("subscribe_count", "TEXT", true, 0, null, 1));
        column.put("like_count", new TableSchema.Column("like_count", "TEXT", true, 0, null, 1));
        column.put("dj", new TableSchema.Column("dj", "TEXT", true, 0, null, 1));
        column.put("board_code", new TableSchema.Column("board_code", "TEXT", true, 0, null, 1));
        column.put("rank", new TableSchema.Column("rank", "TEXT", true, 0, null, 1));
        column.put("notice", new TableSchema.Column("notice", "TEXT", true, 0, null, 1));
        column.put("section", new TableSchema.Column("section", "TEXT", true, 0, null, 1));
        column.put("subscript_time", new TableSchema.Column("subscript_time", "TEXT", true, 0, null, 1));
        column.put("start_time", new TableSchema.Column("start_time", "TEXT", true, 0, null, 1));
        column.put("end_time", new TableSchema.Column("end_time", "TEXT", true, 0, null, 1));
        column.put("category", new TableSchema.Column("category", "TEXT", true, 0, null, 1));
        // Primary key position 1 marks sequence as the single key column.
        column.put("sequence", new TableSchema.Column("sequence", "INTEGER", true, 1, null, 1));
        // No foreign keys or indices are expected, so the table on disk must have none either.
        HashSet foreignKey = new HashSet(0);
        HashSet index = new HashSet(0);
        TableSchema tableInfo = new TableSchema("SubscriptionDB", column, foreignKey, index);
        TableSchema read = TableSchema.read(sqliteConnection, "SubscriptionDB");
        // Any difference between the expected and the actual table fails validation, and the
        // message shows both.
        if (!tableInfo.equals(read)) {
            return new ValidationResult(false, "SubscriptionDB(com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDB).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new ValidationResult(true, null);
    }
}
