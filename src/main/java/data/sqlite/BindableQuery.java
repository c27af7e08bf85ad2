package data.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * A query whose sql, argument count and
 * arguments can be bound to a program.
 */
public interface BindableQuery {

    /**
     * return the sql of bindable query.
     */
    String getSql();

    /**
     * return query's arguments count.
     */
    int getArgCount();

    /**
     * bind arguments to the program.
     * @param program the progam that you want to bind to arguments.
     */
    void bindTo(SupportSQLiteProgram program);
}
