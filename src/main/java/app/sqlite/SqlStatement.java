package app.sqlite;

/**
 * One prepared SQL statement of a SqliteConnection: bind the arguments (1-based), step through the
 * rows, read the columns of the current row (0-based), close.
 */
public interface SqlStatement extends AutoCloseable {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindText(int index, String value);

    void bindNull(int index);

    long getLong(int index);

    double getDouble(int index);

    String getText(int index);

    boolean isNull(int index);

    int getColumnCount();

    String getColumnName(int index);

    /** Runs the statement, or moves to the next row of a query: false when there is none. */
    boolean step();

    void reset();

    void clearBindings();

    @Override
    void close();
}
