/*
 * Binds one Context to two roles: a SQLite open-helper factory that builds helpers through the
 * framework factory, and a deferred-completion listener that forwards the finished result to the
 * SDK's internal init-response handler.
 */
package ad.core

import android.content.Context
import app.deferred.DeferredCompletionListener
import app.deferred.Deferred
import app.sqlite2.FrameworkOpenHelperFactory
import com.naver.gfpsdk.internal.InternalGfpSdk
import data.sqlite.SqliteConfiguration
import data.sqlite.SqliteFactory
import data.sqlite.SqliteOpenHelper

class DatabaseFactory(private val context: Context) : DeferredCompletionListener,
    SqliteFactory {

    /**
     * Only the name and callback come from the given configuration, and the builder uses this
     * factory's context. The database lives outside the backup directory and data loss is allowed
     * during recovery, whatever the caller asked for.
     */
    override fun create(configuration: SqliteConfiguration): SqliteOpenHelper {
        return FrameworkOpenHelperFactory().create(
            SqliteConfiguration.builder(context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build()
        )
    }

    override fun onComplete(properties: Deferred?) {
        InternalGfpSdk.onInitResponse(context, properties)
    }
}
