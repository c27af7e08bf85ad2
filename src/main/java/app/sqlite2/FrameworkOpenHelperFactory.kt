/*
 * Builds a FrameworkSQLiteOpenHelper from a Configuration. It copies the context, name, callback,
 * no-backup-directory flag and data-loss-on-recovery flag unchanged.
 */
package app.sqlite2

import data.sqlite.Configuration
import data.sqlite.OpenHelper
import data.sqlite.OpenHelperFactory

class FrameworkOpenHelperFactory : OpenHelperFactory {

    override fun create(configuration: Configuration): OpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
