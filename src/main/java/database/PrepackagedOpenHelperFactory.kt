package database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Wraps the open helper created by [delegateFactory] together with the prepackaged
 * database source (name, file or input stream) and the database version.
 */
class PrepackagedOpenHelperFactory(
    private val databaseName: String?,
    private val databaseFile: File?,
    private val inputStreamProvider: Callable<InputStream?>?,
    private val delegateFactory: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {


    /**
     * Builds the delegate helper first and returns it wrapped with the prepackaged source
     * settings. The wrapped helper always comes from the configuration passed in here.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context: Context = configuration.context
        // The version comes from the configuration's callback, so it always matches the version
        // the delegate helper is opened with.
        val databaseVersion: Int = configuration.callback.version

        // Delegate to the wrapped factory to create a new helper.
        val delegatedOpenHelper: SupportSQLiteOpenHelper = delegateFactory.create(configuration)
        // Any of the name, file or stream provider may be null; they are passed through unchanged.
        return ResourceResult(
          context, databaseName, databaseFile,
          inputStreamProvider, databaseVersion, delegatedOpenHelper)

    }
}
