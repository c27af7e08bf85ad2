package data.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

/**
 * Open helper that gives access to a database.
 */
public interface OpenHelper extends Closeable {

    @Override
    void close();

    /**
     * return database name.
     */
    String getDatabaseName();

    /**
     * Enables or disables the use of write-ahead logging.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

    /**
     * open database in read-only mode.
     */
    SupportSQLiteDatabase getReadableDatabase();

    /**
     * open database in write mode.
     */
    SupportSQLiteDatabase getWritableDatabase();

}
