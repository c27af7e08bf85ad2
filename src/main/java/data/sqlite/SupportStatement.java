/*
 * Statement contract that redeclares SupportSQLiteProgram's binding methods and adds execute
 * methods returning nothing, a long, an int, or a single long or String value.
 */
package data.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * statement that executes.
 *
 */
public interface SupportStatement extends SupportSQLiteProgram {

    @Override
    void bindBlob(int index, byte[] value);

    @Override
    void bindDouble(int index, double value);

    @Override
    void bindLong(int index, long value);

    @Override
    void bindNull(int index);

    @Override
    void bindString(int index, String value);

    @Override
    void clearBindings();

    void execute();

    long executeInsert();

    int executeUpdateDelete();

    long simpleQueryForLong();

    String simpleQueryForString();

}
