/*
 * Mutable settings for downloads and the task database, plus shared constants for priorities, task
 * states and DAO method names.
 */
package app.download

import android.net.Uri

open class BaseDownloadConfig {

    var clientTimeout: Long = 0
    var streamBufferSize: Int = 0
    var downloadStorageTag: String = ""
    var downloadStorage: String = ""
    var downloadDirectory: String = ""
    var downloadFilePrefix: String = ""
    var databaseAuthority: String = ""
    /**
     * Kept private behind explicit accessors. It starts at 1 unless setDatabaseVersion is called.
     */
    private var databaseVersion: Int = 1
    var databaseCreation: String = ""
    var databaseFileName: String = ""
    var databaseTableName: String = ""
    var databaseColumns: String = ""
    /**
     * Both queueCapacity and threadPoolSize default to 1 until set.
     */
    var queueCapacity: Int = 1
    var threadPoolSize: Int = 1
    var downloadFileName: String = ""

    fun getDatabaseVersion(): Int? {
        return databaseVersion
    }

    fun setDatabaseVersion(version: Int) {
        databaseVersion = version
    }

    fun getDatabaseContentUri(): Uri {
        return Uri.Builder()
                .scheme("content")
                .authority(databaseAuthority)
                .path(databaseTableName)
                .build()
    }

    companion object {

        /**
         * Priorities are ordered ints, so a higher value means a higher priority (0 low, 2 high).
         */
        @JvmField
        val PRIORITY_LOW = 0
        @JvmField
        val PRIORITY_DEFAULT = 1
        @JvmField
        val PRIORITY_HIGH = 2

        /**
         * Task states are plain strings, so they must be compared with equals rather than by
         * identity.
         */
        @JvmField
        val STATE_UNKNOWN = "unknown"
        @JvmField
        val STATE_IDLE = "idle"
        @JvmField
        val STATE_QUEUED = "queued"
        @JvmField
        val STATE_CANCEL = "cancel"
        @JvmField
        val STATE_PROGRESS = "progress"
        @JvmField
        val STATE_PAUSED = "paused"
        @JvmField
        val STATE_END = "end"
        @JvmField
        val STATE_ERROR = "error"
        /**
         * DAO method names are the strings TaskOperation.method is expected to carry.
         */
        @JvmField
        val DAO_METHOD_INSERT = "insert"
        @JvmField
        val DAO_METHOD_UPDATE = "update"
        @JvmField
        val DAO_METHOD_QUERY = "query"
        @JvmField
        val DAO_METHOD_DELETE = "delete"
        @JvmStatic
        val DAO_METHOD_DELETE_MULTIPLE = "delete_multiple"

    }

}
