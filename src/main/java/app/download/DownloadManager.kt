/*
 * Coordinates downloads through a single process-wide object that holds the configuration, a
 * TaskStore database, a TaskCache of tasks, an HTTP DownloadClient and a DownloadController
 * obtained by binding DownloadService2. initialize must run first: it stores the config, builds
 * the user agent, creates the database and client, and binds the service. It then rebuilds the
 * cache from the database and resets the controller. Tasks are found through the cache, and their
 * state changes are written back through the database. Below Android Q, downloaded files are
 * checked and removed as plain files by path; from Q onward they are looked up and deleted as
 * MediaStore audio rows by relative path. Most getters throw RuntimeException when config or
 * client is absent, so calls must come between initialize and release.
 */
package app.download

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.text.TextUtils

import androidx.fragment.app.Fragment

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Observer

import kr.co.raltalin.library.downloader.DownloadService2
import kr.co.raltalin.library.downloader.DownloadServiceConnection

/**
 * Shared mutable state lives in this singleton, so every caller sees the same config, cache and
 * database until release clears them.
 */
object DownloadManager {
    @JvmStatic
    val DEBUG = false
    @JvmStatic
    val DEFAULT_DATABASE_NAME = "downloader.db"
    @JvmStatic
    val DEFAULT_DATABASE_VERSION = 1
    @JvmStatic
    val DEFAULT_TABLE_NAME = "tb_download"
    @JvmStatic
    val DEFAULT_TEMP_FILE_PREFIX = "Downloaded.file."

    /**
     * Null until setConfig runs; every config-backed getter below throws RuntimeException while it
     * is null.
     */
    private var config: BaseDownloadConfig? = null

    private var database: TaskStore? = null
    /**
     * Exposed as a plain field; the service connection is the likely writer, while this object
     * only reads it through the null-safe calls in cancelAll and reset.
     */
    @JvmField var serviceController: DownloadController? = null
    private var client: DownloadClient? = null
    var cache: TaskCache? = null
    private val serviceConnection = DownloadServiceConnection()

    /**
     * Set by enqueue once the download directory exists or was created; directoryPath is recorded
     * only when this is true.
     */
    private var directoryCreated = false
    private var directoryPath = ""

    /**
     * Fallback used when the package info has no versionName; overwritten by initUserAgent.
     */
    private var appVersionName = "1.0.0"
    private var appUserAgent = ""

    private var currentDownloadTask: DownloadTaskImpl? = null

    @JvmStatic
    val directory: String
        get() = directoryPath

    @JvmStatic
    val clientTimeout: Long
        get() = config?.clientTimeout ?: throw RuntimeException("Config must exist")

    @JvmStatic
    fun getConfig(): BaseDownloadConfig {
        return config ?: throw RuntimeException("Config must exist.")
    }

    @JvmStatic
    fun getCacheList(): ArrayList<DownloadTask>? {
        return cache?.getCache()
    }

    @JvmStatic
    fun getDatabaseColumns(): String {
        // Throws both when config is missing and when this particular config field is null; the
        // four getters below follow the same rule.
        config?.let {
            return it.databaseColumns ?: throw RuntimeException("Config must exist")
        } ?: throw RuntimeException("Config must exist")
    }

    @JvmStatic
    fun getDatabaseCreation(): String {
        config?.let {
            return it.databaseCreation ?: throw RuntimeException("Config must exist")
        } ?: throw RuntimeException("Config must exist")
    }

    @JvmStatic
    fun getDatabaseFileName(): String {
        config?.let {
            return it.databaseFileName ?: throw RuntimeException("Config must exist")
        } ?: throw RuntimeException("Config must exist")
    }

    @JvmStatic
    fun getDatabaseTableName(): String {
        config?.let {
            return it.databaseTableName ?: throw RuntimeException("Config must exist")
        } ?: throw RuntimeException("Config must exist")
    }

    @JvmStatic
    fun getDatabaseVersion(): Int {
        config?.let {
            return it.getDatabaseVersion() ?: throw RuntimeException("Config must exist")
        } ?: throw RuntimeException("Config must exist")
    }

    @JvmStatic
    val downloadClient: DownloadClient
        get() = client ?: throw RuntimeException("Http client must exist.")

    /**
     * Returns the subset of tasks whose MediaStore audio row sits in a folder named after the task
     * id; an empty list results from null tasks, a failed or null query, or no matching rows.
     */
    @JvmStatic
    fun getDownloadCompletedTaskList(resolver: ContentResolver,
                                     tasks: ArrayList<DownloadTask>?): ArrayList<DownloadTask> {
        val completed = ArrayList<DownloadTask>()
        tasks?.let {
            val external = MediaStore.Audio.Media.getContentUri("external_primary")
            val downloadRoot = getConfig().downloadStorageTag
            val downloadDirectory = getConfig().downloadDirectory
            // LIKE with leading and trailing % matches any relative path that contains the storage
            // tag and download directory, so per-task folders beneath it are included.
            val selectionClause = "relative_path LIKE '%$downloadRoot/$downloadDirectory/%'"
            resolver.query(
                external,
                arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.RELATIVE_PATH
                ),
                selectionClause,
                null, null)?.use {
                // Without this move, reading columns on a freshly returned cursor would fail
                // because it is positioned before the first row.
                it.moveToFirst()
                val n = it.count
                if (0 < n) {
                    try {
                        // Each cursor row is compared against the tasks in order; the first match
                        // is added and the cursor advances. Rows that match no task advance the
                        // cursor after the last task. Example: with rows for tasks 42 and 7 and
                        // tasks [7, 42], row one matches 42 at j=1, and row two matches 7 at j=0,
                        // giving [42, 7].
                        LOOP@ for (i in 0 until n) {
                            TASK@ for (j in tasks.indices) {
                                val task = tasks[j]
                                // MediaStore relative paths end in a slash, so with tag Music,
                                // directory dl and id 42 the row must equal Music/dl/42/ exactly
                                // to count as completed.
                                val path = downloadRoot + "/" + downloadDirectory + "/" + task.id + "/"
                                val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                                val pathUri = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                                val id = it.getLong(idIndex)
                                if (pathUri == path && -1 < id) {
                                    completed.add(task)
                                    // The cursor is advanced only while rows remain, so the last
                                    // iteration never moves past the end.
                                    if (i + 1 < n) {
                                        it.moveToNext()
                                    }
                                    continue@LOOP
                                }
                                if (j < tasks.size - 1) {
                                    continue@TASK
                                }
                                if (i + 1 < n) {
                                    it.moveToNext()
                                }
                                continue@LOOP
                            }
                        }
                    } catch (e: Exception) {
                        // do nothing.
                    } finally {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            // do nothing.
                        }
                    }
                }
            }
        }
        return completed
    }

    @JvmStatic
    val downloadTask: DownloadTaskImpl?
        get() = currentDownloadTask

    @JvmStatic
    fun getExternalAvailableSize(context: Context?): Long {
        // Returns -1 for no context, unmounted external storage or an unavailable directory;
        // otherwise the result is a free byte count.
        context ?: return -1
        if (Environment.getExternalStorageState().let { it != null && it != Environment.MEDIA_MOUNTED }) {
            return -1
        }
        // Below Q the app-specific Downloads folder is measured; from Q onward the shared Music
        // directory is measured, matching where each branch of deleteFile looks for files.
        val path = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        }.let {
            it ?: return -1
            it.absolutePath
        }
        val stats = StatFs(path)
        // Free bytes are block size times available blocks; for example, 4096-byte blocks with
        // 250000 free give 1,024,000,000 bytes.
        return stats.blockSizeLong * stats.availableBlocksLong
    }

    @JvmStatic
    val queueCapacity: Int
        get() = config?.queueCapacity ?: throw RuntimeException("Config must exist")

    @JvmStatic
    val service: DownloadController
        get() = serviceController ?: throw RuntimeException("Service must exist.")

    @JvmStatic
    val streamBufferSize: Int
        get() = config?.streamBufferSize ?: throw RuntimeException("Config must exist")

    @JvmStatic
    val threadPoolSize: Int
        get() = config?.threadPoolSize ?: throw RuntimeException("Config must exist")

    @JvmStatic
    val userAgent: String
        get() = appUserAgent

    @JvmStatic
    val versionName: String
        get() = appVersionName

    @JvmStatic
    fun hasDirectory(): Boolean {
        return directoryCreated
    }

    @JvmStatic
    fun addCallback(programId: String, id: String, cb: DownloadCallback) {
        // Does nothing when the task is not cached or its programId does not match.
        findTaskWithProramId(programId, id)?.addCallback(cb)
    }

    @JvmStatic
    fun addDaoObserver(observer: Observer) {
        database?.addObserver(observer)
    }

    /**
     * Returns false when the task is not cached; otherwise returns true whenever the database
     * reports a count of zero or more, and false when there is no database (-1).
     */
    @JvmStatic
    fun cancel(id: String, url: String): Boolean {
        val task = findTask(id, url) ?: return false
        val expected = 0
        val count = database?.delete(task) ?: -1
        return (count >= expected)
    }

    @JvmStatic
    fun cancelAll() {
        serviceController?.cancelAll()
    }

    @JvmStatic
    fun cancelWithProgramId(programId: String, id: String): Boolean {
        val task = findTaskWithProramId(programId, id) ?: return false
        val expected = 0
        val count = database?.delete(task) ?: -1
        return (count >= expected)
    }

    @JvmStatic
    fun complete(id: String, url: String) {
        val task = findTask(id, url)
        task?.let {
            // Only a task still in progress is marked ended, so repeated or late completions leave
            // queued, ended or error states untouched.
            if (it.state == BaseDownloadConfig.STATE_PROGRESS) {
                it.state = BaseDownloadConfig.STATE_END
                // Written without notification; see update(task).
                update(it)
            }
        }
    }

    /**
     * 리스트에 담긴 tasks를 저장소에서 한 번에 삭제.
     */
    @JvmStatic
    fun delete(tasks: ArrayList<DownloadTask>?, listener: DeleteListener?) {
        // Null or empty lists are skipped, so the listener is not called in that case.
        if (!tasks.isNullOrEmpty()) {
            database?.delete(tasks, listener)
        }
    }

    @JvmStatic
    fun deleteFile(context: Context?, task: DownloadTask?) {
        if (task == null) {
            return
        }

        // Before Q the task's path is a real file path; it is removed first, and then its parent
        // folder is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val pathFile = task.path
            try {
                File(pathFile).let {
                    if (it.exists() && it.isFile) {
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                // do nothing.
            }
            try {
                // The parent folder is derived by stripping /fileName from the path; for
                // /x/dl/42/a.mp3 with fileName a.mp3 this yields /x/dl/42. File.delete only
                // removes a directory that is empty.
                File(pathFile.removeSuffix("/" + task.fileName)).let {
                    if (it.exists() && it.isDirectory) {
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                // do nothing.
            }
        } else {
            val external = MediaStore.Audio.Media.getContentUri("external_primary")
            val downloadRoot = getConfig().downloadStorageTag
            val downloadDirectory = getConfig().downloadDirectory

            context?.applicationContext?.contentResolver?.let { resolver ->
                val selectionClause = "relative_path LIKE '%$downloadRoot/$downloadDirectory/%'"

                // The query is wrapped separately, so a failing query just leaves the cursor null
                // and nothing is deleted.
                var cursor: Cursor? = null
                try {
                    cursor = resolver.query(
                        external,
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.RELATIVE_PATH),
                        selectionClause,
                        null, null)
                } catch (e: Exception) {
                    // do nothing.
                }

                cursor?.use {
                    try {
                        it.moveToFirst()
                        val n = it.count
                        if (0 < n) {
                            val uris: MutableList<Uri> = ArrayList()
                            TASK@ do {
                                val column = it.getColumnIndex(MediaStore.MediaColumns._ID)
                                val uriPath = it.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                                if (column > -1) {
                                    val id = it.getLong(column)

                                    val path = it.getString(uriPath)

                                    val segment = try {
                                        // The last segment of the row's relative path is compared
                                        // with task.id; a parse failure yields null, which never
                                        // equals an id.
                                        Uri.parse(path).lastPathSegment
                                    } catch (e : Exception) {
                                        null
                                    }
                                    // Only positive MediaStore ids form a content Uri; matching
                                    // rows are collected first and deleted after the scan, so the
                                    // rows being read are not removed mid-iteration.
                                    if (segment == task.id && 0 < id) {
                                        uris.add(Uri.withAppendedPath(external, id.toString()))
                                    }
                                }
                            } while (it.moveToNext())

                            for (uri in uris) {
                                resolver.delete(uri, null, null)
                            }
                        }
                    } catch (e: Exception) {
                        // do nothing.
                    } finally {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            // do nothing.
                        }
                    }
                }
            }
        }
    }

    /**
     * Batch form of deleteFile; on Q and later each media row is matched against all the given
     * tasks, so one query serves the whole list.
     */
    @JvmStatic
    fun deleteFiles(activity: Activity?, tasks: ArrayList<DownloadTask>?) {
        if (tasks == null) {
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            for (task in tasks) {
                val pathFile = task.path
                try {
                    File(pathFile).let {
                        if (it.exists() && it.isFile) {
                            it.delete()
                        }
                    }
                } catch (e: Exception) {
                    // do nothing.
                }
                try {
                    // As in deleteFile, the folder is removed only if the file's deletion left it
                    // empty.
                    File(pathFile.removeSuffix("/" + task.fileName)).let {
                        if (it.exists() && it.isDirectory) {
                            it.delete()
                        }
                    }
                } catch (e: Exception) {
                    // do nothing.
                }
            }
        } else {
            val external = MediaStore.Audio.Media.getContentUri("external_primary")
            val downloadRoot = getConfig().downloadStorageTag
            val downloadDirectory = getConfig().downloadDirectory

            activity?.applicationContext?.contentResolver?.let { resolver ->
                val selectionClause = "relative_path LIKE '%$downloadRoot/$downloadDirectory/%'"

                var cursor: Cursor? = null
                try {
                    cursor = resolver.query(
                        external,
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.RELATIVE_PATH),
                        selectionClause,
                        null, null)
                } catch (e: Exception) {
                    // do nothing.
                }

                cursor?.use {
                    try {
                        it.moveToFirst()
                        val n = it.count
                        if (0 < n) {
                            val uris: MutableList<Uri> = ArrayList()
                            // For each row, the first task whose id equals the row's last path
                            // segment decides it; break stops the search so a row is added at most
                            // once. A matched row with an id of zero or less adds nothing.
                            for (j in 0 until n) {
                                for (i in tasks.indices) {
                                    val column = it.getColumnIndex(MediaStore.MediaColumns._ID)
                                    val uriPath = it.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                                    if (column > -1) {
                                        val id = it.getLong(column)
                                        val path = it.getString(uriPath)
                                        val segment = try {
                                            Uri.parse(path).lastPathSegment
                                        } catch (e : Exception) {
                                            null
                                        }
                                        if (segment == tasks[i].id) {
                                            if (0 < id) {
                                                uris.add(Uri.withAppendedPath(external, id.toString()))
                                            }
                                            break
                                        }
                                    }
                                }
                                // Advances only while rows remain, keeping the cursor in range for
                                // the next iteration.
                                if (j + 1 < n) {
                                    it.moveToNext()
                                }
                            }
                            for (uri in uris) {
                                resolver.delete(uri, null, null)
                            }
                        }
                    } catch (e: Exception) {
                        // do nothing.
                    } finally {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            // do nothing.
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the task queued and persists it, returning the database's update result or -1 when
     * there is no database. On first use it also resolves the download directory from the Activity
     * or Fragment target.
     */
    @JvmStatic
    fun enqueue(target: Any, lifecycle: Int, task: DownloadTask, adapterCallback: DownloadListenerAdapter?): Int {
        val conf = getConfig()
        // The directory is resolved lazily and only once; later calls skip this block after
        // directoryCreated and directoryPath are set.
        if (!directoryCreated || TextUtils.isEmpty(directoryPath)) {
            if (target is Activity || target is Fragment) {
                (if (target is Fragment) target.activity else target as? Activity)?.let {
                    val dirPath = conf.downloadDirectory
                    val storage = conf.downloadStorage

                    // A configured storage root takes priority; otherwise the folder is placed
                    // under the app's external Downloads directory.
                    val externalPath =
                        storage?.let { File(it, dirPath) } ?:
                        File(it.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dirPath)
                    if (externalPath.exists() && externalPath.isDirectory()) {
                        setHasDirectory(true)
                    } else {
                        // mkdir creates only the final folder, so if the parent is missing,
                        // directoryCreated stays false and directoryPath is not recorded.
                        if (externalPath.mkdir()) {
                            setHasDirectory(true)
                        }
                    }
                    if (directoryCreated) {
                        directoryPath = externalPath.absolutePath
                    }
                }
            }
        }
        // A cached task with the same programId and id passes its callbacks to the new task
        // object, so listeners registered earlier keep receiving events.
        findTaskWithProramId(task.programId, task.id)?.let { t ->
            task.setCallbacks(t.callbacks)
        }

        // The task is reset before being queued, so a re-enqueued task does not start from its
        // previous state.
        task.reset()
        task.state = BaseDownloadConfig.STATE_QUEUED

        val result = database?.update(task) ?: -1
        // A negative result is reported to the adapter as an error, but still returned to the
        // caller.
        if (result < 0 && adapterCallback != null) {
            adapterCallback.onError(task, DownloadException("enqueue task failed."))
        }
        return result
    }

    /**
     * Rebuilds the cache from the database, keeping only ended tasks whose file exists on disk and
     * deleting every other row from the database.
     */
    @JvmStatic
    fun ensureCache() {
        if (cache == null) {
            cache = TaskCache()
        } else {
            cache?.clearCache()
        }

        // An empty where string queries all rows; a null or empty result leaves the cache cleared.
        val queries = database?.query("")
        val deletions = ArrayList<DownloadTask>()
        if (!queries.isNullOrEmpty()) {
            // 완료되어 로컬 파일이 존재하는 항목을 제외한 나머지로 제거 리스트 생성.
            for (task in queries) {
                val path = task.path
                val flag = task.state == BaseDownloadConfig.STATE_END

                if (flag) {
                    val exists = File(path)
                    if (exists.exists() && exists.isFile) {
                        continue
                    }
                }
                deletions.add(task)
            }

            if (deletions.isNotEmpty()) {
                // The removed tasks are dropped from the loaded list before it fills the cache, so
                // the cache and the database stay consistent.
                queries.removeAll(deletions)
                database?.delete(deletions)
            }
            cache?.addAllTasks(queries)
        }
    }

    /**
     * Version used by initialize: on Q and later, a task survives only if
     * getDownloadCompletedTaskList finds its MediaStore row, whatever its state. Older versions
     * use the file-existence rule.
     */
    @JvmStatic
    fun ensureCache(appContext : Context) {
        if (cache == null) {
            cache = TaskCache()
        } else {
            cache?.clearCache()
        }

        val queries = database?.query("")
        val deletions = ArrayList<DownloadTask>()
        if (!queries.isNullOrEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 미디어 저장소에서 완료 파일이 확인된 항목만 제거 리스트에서 제외.
                deletions.addAll(queries)
                val contentResolver = appContext.contentResolver

                // getConfig is called inside, so config must be set before this runs.
                val completedTasks = getDownloadCompletedTaskList(contentResolver, queries)
                var i = 0
                var j = 0
                // For each completed task, the loop scans queries from the start until the ids
                // match, then removes that entry from deletions. Example: queries [A,B,C] and
                // completed [B] check A, then B, remove B, and leave deletions [A,C].
                while (i < completedTasks.size) {
                    if (queries[j].id == completedTasks[i].id) {
                        deletions.remove(queries[j])
                    } else {
                        // When no query matches the current completed task, the scan moves to the
                        // next completed task; this cannot happen when completed is a subset of
                        // queries.
                        if (j + 1 >= queries.size) {
                            i += 1
                            j = 0
                            continue
                        }
                        j += 1
                        continue
                    }
                    i++
                    j = 0
                }
            } else {
                // 완료되어 로컬 파일이 존재하는 항목을 제외한 나머지로 제거 리스트 생성.
                for (task in queries) {
                    val path = task.path
                    val flag = task.state == BaseDownloadConfig.STATE_END

                    if (flag) {
                        val exists = File(path)
                        if (exists.exists() && exists.isFile) {
                            continue
                        }
                    }
                    deletions.add(task)
                }
            }


            if (deletions.isNotEmpty()) {
                queries.removeAll(deletions)
                database?.delete(deletions)
            }
            cache?.addAllTasks(queries)
        }
    }

    @JvmStatic
    fun error(programId: String, id: String) {
        // Tasks not in the cache, or with a different programId, are ignored; the error state is
        // set on the cached object before its row is deleted.
        findTaskWithProramId(programId, id)?.let {
            it.state = BaseDownloadConfig.STATE_ERROR
            database?.delete(it)
        }
    }

    @JvmStatic
    fun findTask(id: String, url: String): DownloadTask? {
        return cache?.findTask(id, url)
    }

    @JvmStatic
    fun findTaskWithProramId(programId: String, id: String): DownloadTask? {
        val p = cache?.findTaskWithProgramId(programId, id)
        // Returns a result only when the cache's match has the requested programId, so a task with
        // the same id under another program is treated as not found.
        return if (p?.programId == programId) p else null
    }

    @JvmStatic
    fun initialize(appContext: Context, config: BaseDownloadConfig) {
        // The config is set first because ensureCache below reads it through getConfig on Q and
        // later.
        setConfig(config)
        initUserAgent(appContext)
        if (database == null) {
            // Created only once; a second initialize keeps the existing database and its observer.
            database = TaskProvider(appContext).apply {
                addObserver(DownloadTaskObserver())
            }
        }
        if (serviceController == null) {
            val intent = Intent(appContext, DownloadService2::class.java)
            // Binding is asynchronous, so serviceController may still be null when reset runs
            // below; reset's null-safe calls then do nothing.
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        if (client == null) {
            client = DownloadClient(appContext)
        }

        // The cache is rebuilt after the database exists, because it reads every row from it.
        ensureCache(appContext)
        reset()
    }

    @JvmStatic
    fun initialize(appContext: Context) {
        // Same sequence as the other overload, but with a default DownloadConfig.
        setConfig(DownloadConfig())

        initUserAgent(appContext)

        if (database == null) {
            database = TaskProvider(appContext).apply {
                addObserver(DownloadTaskObserver())
            }
        }
        if (serviceController == null) {
            val intent = Intent(appContext, DownloadService2::class.java)
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        if (client == null) {
            client = DownloadClient(appContext)
        }

        ensureCache(appContext)
        reset()
    }


    private fun initUserAgent(context: Context) {
        // Falls back to 1.0.0 when the package reports no versionName; getPackageInfo on the app's
        // own package name is expected to succeed.
        appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.0"

        // <prefix>/<version-name> (Android <sdk>; <device-model>)
        appUserAgent = "ExampleMedia/" + versionName + " (Android " + Build.VERSION.SDK_INT + "; " + Build.MODEL + ")"
    }

    @JvmStatic
    fun query(
        where: String = "",
        groupBy: String = "",
        orderBy: String = "",
        having: String = ""): ArrayList<DownloadTask>? {

        // Returns null when there is no database; empty strings are passed through to the store
        // for clauses that are not used.
        return database?.query(where, groupBy, orderBy, having)
    }

    @JvmStatic
    fun query(id: String, url: String): DownloadTask? {
        return database?.query(id, url) ?: null
    }

    /**
     * 프로그램별 첫번째 item만 반환.
     */
    @JvmStatic
    fun queryFirstTaskOfPrograms(): ArrayList<DownloadTask>? {
        // Rows are grouped by program_id and ordered by title; null is returned when there is no
        // database.
        val query = query(groupBy = "program_id", orderBy = "program_title ASC")
        return query ?: return null
    }

    /**
     * 다운로드 리스트를 프로그램별로 리스트로 분기.
     */
    @JvmStatic
    fun queryProgramGroup(programId : String = ""): ArrayList<ArrayList<DownloadTask>>? {
        // The ordering puts rows in title order, then program_id, with the newest update_time
        // first within each program.
        return query(orderBy = "program_title ASC,program_id,update_time DESC")?.let {
            val results = ArrayList<ArrayList<DownloadTask>>()
            // LinkedHashMap keeps programs in first-seen order, so groups follow the SQL title
            // ordering instead of hash order.
            val groups : MutableMap<String, ArrayList<DownloadTask>> = LinkedHashMap<String, ArrayList<DownloadTask>>()
            for (task in it) {
                val programId = task.programId

                var list = groups[programId]
                if (list == null) {
                    list = ArrayList<DownloadTask>()
                    groups[programId] = list
                }

                list.add(task)
            }

            for (entry in groups.entries) {
                // An empty programId returns every group; otherwise at most one group is returned,
                // so [[a1,a2],[b1]] filtered by b gives [[b1]].
                if (programId.isNotEmpty()) {
                    if (entry.key == programId) {
                        results.add(entry.value)
                    }
                } else {
                    results.add(entry.value)
                }
            }

            results
        } ?: return null
    }

    /**
     * Prunes the current cache without querying the database. Queued tasks and ended tasks whose
     * file exists are kept; everything else is collected for removal.
     */
    @JvmStatic
    fun refreshCache() {
        val cache = cache ?: return
        val garbages = ArrayList<DownloadTask>()
        val caches = cache.getCache()

        for (task in caches) {
            val path = task.path
            // Tasks in progress, in error or in any other state fall through to removal.
            when (task.state) {
                BaseDownloadConfig.STATE_END -> {
                    val exists = File(path)
                    if (exists.exists() && exists.isFile) {
                        continue
                    }
                }
                BaseDownloadConfig.STATE_QUEUED -> {
                    continue
                }
            }

            // 대기 중이 아니면서 완료 파일이 로컬에 존재하지 않는 항목을 수집.
            garbages.add(task)
        }

        if (!garbages.isNullOrEmpty()) {
            // 리스트에서 삭제대상 아이템을 제거하고 저장소에서도 삭제.
            caches.removeAll(garbages)
            // The same tasks are deleted from the database, so they do not return on the next
            // ensureCache.
            database?.delete(garbages)
        }
    }

    @JvmStatic
    fun release(appContext: Context) {
        // Running tasks are cancelled and observers are dropped before the service is unbound.
        // Afterward, client, database and config are null, and config getters throw until
        // initialize runs again.
        cancelAll()
        database?.clearObservers()
        // Throws IllegalArgumentException if the connection was never bound, as
        // Context.unbindService does.
        appContext.unbindService(serviceConnection)
        if (client != null) {
            client = null
        }
        if (database != null) {
            database = null
        }
        if (config != null) {
            config = null
        }
    }

    @JvmStatic
    fun releaseCallback(programId: String, id: String, cb: DownloadCallback) {
        findTaskWithProramId(programId, id)?.removeCallback(cb)
    }

    @JvmStatic
    fun removeObserver(observer: Observer) {
        database?.removeObserver(observer)
    }
    /**
     * 모든 작업을 취소하고 서비스를 초기화.
     */
    @JvmStatic
    fun reset() {
        cancelAll()
        // Runs after cancelAll, so the controller is reset with no active work; does nothing while
        // the controller is unset.
        serviceController?.reset()
    }

    /**
     * set common config
     */
    @JvmStatic
    fun setConfig(config: BaseDownloadConfig) {
        DownloadManager.config = config
    }

    @JvmStatic
    fun setDownloadProgressListener(listener: DownloadCallback?) {
        client?.setDownloadProgressListener(listener)
    }

    @JvmStatic
    fun setDownloadTask(task: DownloadTaskImpl?) {
        // Tracks one current task only; a later call replaces it, and null clears it.
        currentDownloadTask = task
    }

    @JvmStatic
    fun setHasDirectory(hasDirectory: Boolean) {
        directoryCreated = hasDirectory
    }

    @JvmStatic
    fun update(task: DownloadTask, notify: Boolean) {
        database?.update(task, notify)
    }

    @JvmStatic
    fun update(task: DownloadTask) {
        // Defaults to no notification, so database observers are not told about this write.
        update(task, false)
    }

    /**
     * Deletes every queued row from the database and removes the returned tasks from the cache, so
     * tasks still in progress or ended are left alone.
     */
    fun cancelUnusedQueuedTasks() {
        val droppeds = database?.delete(BaseDownloadConfig.STATE_QUEUED)
        cache?.removeTasks(droppeds)
    }
}
