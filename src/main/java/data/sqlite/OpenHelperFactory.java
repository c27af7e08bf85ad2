package data.sqlite;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Creates sqlite open helper.
 */
public interface OpenHelperFactory {

    /**
     * creates open helper using configuration.
     */
    OpenHelper create(SupportSQLiteOpenHelper.Configuration configuration);
}
