/*
 * Stores download tasks in one SQLite table, whose name comes from DownloadManager, and exposes
 * that table two ways: as an Android ContentProvider with Uri-based insert, query, update and
 * delete that notify the ContentResolver, and as a TaskStore that works with DownloadTask objects.
 * The database handle is opened lazily through openDatabase, so many entry points first reopen it
 * if it is still null. Each query method builds its task objects the same way, reading the same
 * fourteen columns into a DownloadTaskImpl. Object-level writes report what they did to registered
 * Observers through dispatchObservers, passing a TaskOperation that names the method. Insert,
 * update and single-task delete also call any DownloadListenerAdapter found among the task's own
 * callbacks.
 */
package app.download

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import java.util.Observable
import java.util.Observer

/**
 * The constructor opens the database from the context it is given. ContentProvider.onCreate tries
 * again with the provider's own context if the handle is still null at that point.
 */
class TaskProvider(appContext: Context) : ContentProvider(), TaskStore {
    /**
     * The list is guarded by synchronizing on itself, so add, remove, clear and both dispatch
     * methods never run over each other.
     */
    private val observers = ArrayList<Observer>()
    /**
     * This stays null until openDatabase gets a usable context. Methods that read it with ?.
     * quietly skip their database work while it is null.
     */
    private var database: SQLiteDatabase? = null

    init {
        openDatabase(appContext)
    }

    override fun addObserver(observer: Observer) {
        synchronized(observers) {
            // The contains check keeps each observer registered at most once, so one dispatch
            // reaches it only once.
            if (!observers.contains(observer)) observers.add(observer)
        }
    }

    override fun clearObservers() {
        synchronized(observers) { observers.clear() }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (database == null)
            openDatabase(context)
        // With no database this returns -1 instead of throwing. Otherwise it returns the number of
        // rows SQLiteDatabase.delete reports as removed.
        val result = database?.delete(DownloadManager.getDatabaseTableName(), selection, selectionArgs) ?: -1
        // The change notification is sent even when nothing was deleted or the database was
        // missing.
        context?.contentResolver?.notifyChange(uri, null)
        return result
    }

    /**
     * Each observer receives a fresh TaskOperation as its Observable and the task, which may be
     * null, as its argument.
     */
    override fun dispatchObservers(method: String, task: DownloadTask?) {
        synchronized(observers) {
            for (obs in observers)
                (obs as Observer).update(TaskOperation(method), task)
        }
    }

    /**
     * No MIME type is reported for any Uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?) : Uri? {
        if (database == null)
            openDatabase(context)
        // SQLiteDatabase.insert returns -1 on failure, and the elvis also yields -1 when there is
        // no database. Both cases fall through to returning null.
        val res = database?.insert(DownloadManager.getDatabaseTableName(), null, values) ?: -1
        if (res != -1L) {
            // The new row id is appended to the caller's Uri. For example, a Uri ending in /tasks
            // with row id 7 becomes one ending in /tasks/7, and that Uri is the one that gets the
            // notification.
            val inserted = ContentUris.withAppendedId(uri, res)
            context?.contentResolver?.let { cr ->
                cr.notifyChange(inserted, null)
            }
            return inserted
        }
        return null
    }

    /**
     * Returns true only when a database handle exists, which is how the platform learns whether
     * the provider loaded.
     */
    override fun onCreate(): Boolean {
        if (database == null)
            openDatabase(context)
        return database != null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        if (database == null)
            openDatabase(context)
        database?.let { db ->
            val c = db.query(DownloadManager.getDatabaseTableName(), projection, selection, selectionArgs, null, null, sortOrder)
            if (c != null)
                return c
        }
        return null
    }

    private fun openDatabase(context: Context?) {
        // Whatever context is passed in, the helper receives its application context. If the
        // context is null, the existing handle is left unchanged.
        context?.applicationContext?.let { ctx ->
            database = DatabaseHelper(ctx).writableDatabase
        }
    }

    /**
     * The state is bound as a query argument. The result is null with no database or a closed
     * cursor, and an empty list when no rows match. If an exception is thrown partway through, the
     * tasks read before it are still returned.
     */
    override fun queryByState(state: String): ArrayList<DownloadTask>? {
        if (database == null)
            openDatabase(context)
        var downloads: ArrayList<DownloadTask>? = null
        var c: Cursor?
        database?.let { db ->
            c = db.rawQuery("SELECT * FROM ${DownloadManager.getDatabaseTableName()} WHERE state=?", arrayOf(state))
            c?.let { cur ->
                if (cur.isClosed)
                    return null
                try {
                    // On an empty cursor moveToFirst returns false, and the count check just below
                    // returns the empty list before any column is read.
                    cur.moveToFirst()
                    downloads = ArrayList()
                    if (cur.count < 1)
                        // This early return still runs the finally block, so the cursor is closed.
                        return downloads
                    do {
                        val task = DownloadTaskImpl()
                        task._Id = cur.getInt(cur.getColumnIndex("_id"))
                        task.id = cur.getString(cur.getColumnIndex("id"))
                        task.url = cur.getString(cur.getColumnIndex("url"))
                        task.path = cur.getString(cur.getColumnIndex("path"))
                        task.fileName = cur.getString(cur.getColumnIndex("fileName"))
                        task.state = cur.getString(cur.getColumnIndex("state"))
                        task.length = cur.getLong(cur.getColumnIndex("length"))
                        task.seek = cur.getLong(cur.getColumnIndex("seek"))
                        task.programId = cur.getString(cur.getColumnIndex("program_id"))
                        task.thumbnail = cur.getString(cur.getColumnIndex("thumbnail"))
                        task.programTitle = cur.getString(cur.getColumnIndex("program_title"))
                        task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"))
                        // The update_time column is passed through setRegDate rather than assigned
                        // to a field directly.
                        task.setRegDate(cur.getString(cur.getColumnIndex("update_time")))
                        task.duration = cur.getLong(cur.getColumnIndex("duration"))
                        downloads?.add(task)
                    } while (cur.moveToNext())
                } catch (e: Exception) {
                    if (DownloadManager.DEBUG)
                        e.printStackTrace()
                } finally {
                    cur.close()
                }
            }
        }
        return downloads
    }

    /**
     * Works like queryByState, but the state is fixed to BaseDownloadConfig.STATE_END and written
     * into the SQL text instead of being bound as an argument.
     */
    override fun queryCompleted(): ArrayList<DownloadTask>? {
        if (database == null)
            openDatabase(context)
        var downloads: ArrayList<DownloadTask>? = null
        var c: Cursor?
        database?.let { db ->
            c = db.rawQuery("SELECT * FROM ${DownloadManager.getDatabaseTableName()} WHERE state='${BaseDownloadConfig.STATE_END}'", null)
            c?.let { cur ->
                if (cur.isClosed)
                    return null
                try {
                    cur.moveToFirst()
                    downloads = ArrayList()
                    if (cur.count < 1)
                        return downloads
                    do {
                        val task = DownloadTaskImpl()
                        task._Id = cur.getInt(cur.getColumnIndex("_id"))
                        task.id = cur.getString(cur.getColumnIndex("id"))
                        task.url = cur.getString(cur.getColumnIndex("url"))
                        task.path = cur.getString(cur.getColumnIndex("path"))
                        task.fileName = cur.getString(cur.getColumnIndex("fileName"))
                        task.state = cur.getString(cur.getColumnIndex("state"))
                        task.length = cur.getLong(cur.getColumnIndex("length"))
                        task.seek = cur.getLong(cur.getColumnIndex("seek"))
                        task.programId = cur.getString(cur.getColumnIndex("program_id"))
                        task.thumbnail = cur.getString(cur.getColumnIndex("thumbnail"))
                        task.programTitle = cur.getString(cur.getColumnIndex("program_title"))
                        task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"))
                        task.setRegDate(cur.getString(cur.getColumnIndex("update_time")))
                        task.duration = cur.getLong(cur.getColumnIndex("duration"))
                        downloads?.add(task)
                    } while (cur.moveToNext())
                } catch (e: Exception) {
                    if (DownloadManager.DEBUG)
                        e.printStackTrace()
                } finally {
                    cur.close()
                }
            }
        }
        return downloads
    }

    override fun removeObserver(observer: Observer) {
        synchronized(observers) {
            if (observers.contains(observer))
                // Removal happens only if the observer is registered; an unknown observer is
                // ignored.
                observers.remove(observer)
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        if (database == null)
            openDatabase(context)
        // Follows the same pattern as the Uri delete: -1 with no database, and the notification is
        // sent whatever the result.
        val result = database?.update(DownloadManager.getDatabaseTableName(), values, selection, selectionArgs) ?: -1
        context?.contentResolver?.notifyChange(uri, null)
        return result
    }

    /**
     * Looks up the stored row by task id and deletes by that id. It returns the stored _id, or -1
     * when there is no row, when the _id is negative, or when any step throws.
     */
    override fun delete(task: DownloadTask): Int {
        var result = -1
        try {
            val id = task.id
            val url = ""
            val t = query(id, url)
            if (t != null && t._Id >= 0) {
                val dbId = t._Id
                // Because url is empty here, the condition is just id=? and is bound to the task
                // id.
                val whereUrl = if (url.isNotEmpty()) " AND url='$url'" else ""
                val sql = "DELETE FROM ${DownloadManager.getDatabaseTableName()} WHERE id=?$whereUrl"
                database?.let { db -> db.execSQL(sql, arrayOf<Any>(id)) }
                // Registered observers are told first, then the task's own DownloadListenerAdapter
                // callbacks; other callback types are skipped.
                dispatchObservers(BaseDownloadConfig.DAO_METHOD_DELETE, task)
                for (cb in task.callbacks)
                    if (cb is DownloadListenerAdapter)
                        cb.update(TaskOperation(BaseDownloadConfig.DAO_METHOD_DELETE), task)

                result = dbId
            }
        } catch (e: Exception) {
            if (DownloadManager.DEBUG)
                e.printStackTrace()
            result = -1
        }
        return result
    }

    /**
     * Deletes every listed task by id in one statement. The return value is the size of the list,
     * not the number of rows the statement matched, and -1 for a null or empty list or on an
     * exception.
     */
    override fun delete(tasks: ArrayList<DownloadTask>?): Int {
        var result = -1
        if (tasks != null && !tasks.isEmpty()) {
            val sb = StringBuilder()
            if (!tasks.isEmpty()) {
                val l = tasks.size
                // There is one placeholder per task. For example, three tasks give "WHERE id
                // IN(?,?,?)" and one task gives "WHERE id=?".
                if (l > 1) {
                    sb.append("WHERE id IN(")
                    var i = 0
                    while (i < l) {
                        sb.append("?")
                        if (i < l - 1)
                            sb.append(",")
                        i++
                    }
                    sb.append(")")
                } else
                    sb.append("WHERE id=?")
            }
            if (sb.isEmpty())
                return -1
            try {
                val sql = "DELETE FROM ${DownloadManager.getDatabaseTableName()} $sb"
                database?.let { db ->
                    db.execSQL(sql, tasks.map { it.id }.toTypedArray())
                    val op = TaskOperation(BaseDownloadConfig.DAO_METHOD_DELETE_MULTIPLE)
                    op.tasks = tasks
                    // The prebuilt TaskOperation goes through the Observable overload with a null
                    // argument, so observers read the deleted tasks from op.tasks.
                    dispatchObservers(op, null)
                }
                result = tasks.size
            } catch (e: Exception) {
                if (DownloadManager.DEBUG)
                    e.printStackTrace()
            }
        }
        return result // rows delete
    }

    /**
     * Works like the list delete above but also stores deleteListener on the TaskOperation. This
     * method does not call the listener itself; it is handed to observers through op.callback.
     */
    override fun delete(tasks: ArrayList<DownloadTask>?, deleteListener: DeleteListener?): Int {
        var result = -1
        if (tasks != null && !tasks.isEmpty()) {
            val sb = StringBuilder()
            if (!tasks.isEmpty()) {
                val l = tasks.size
                if (l > 1) {
                    sb.append("WHERE id IN(")
                    var i = 0
                    while (i < l) {
                        sb.append("?")
                        if (i < l - 1)
                            sb.append(",")
                        i++
                    }
                    sb.append(")")
                } else
                    sb.append("WHERE id=?")
            }
            if (sb.isEmpty())
                return -1
            try {
                val sql = "DELETE FROM ${DownloadManager.getDatabaseTableName()} $sb"
                database?.let { db ->
                    db.execSQL(sql, tasks.map { it.id }.toTypedArray())
                    val op = TaskOperation(BaseDownloadConfig.DAO_METHOD_DELETE_MULTIPLE)
                    op.tasks = tasks
                    op.callback = deleteListener
                    dispatchObservers(op, null)
                }
                result = tasks.size
            } catch (e: Exception) {
                if (DownloadManager.DEBUG)
                    e.printStackTrace()
            }
        }
        return result // rows deleted
    }

    /**
     * With an empty url the SQL is "WHERE id=?" with one argument; otherwise it is "WHERE id=? AND
     * url=?" with two. Only the first matching row is read. The result is null with no database, a
     * closed cursor or no match. If an exception is thrown partway through, the partly filled task
     * is still returned.
     */
    override fun query(id: String, url: String): DownloadTask? {
        if (database == null)
            openDatabase(context)
        val tb_name = DownloadManager.getDatabaseTableName()
        val whereExtra = if (url.isNotEmpty()) " AND url=?" else ""
        val sql = "SELECT * FROM $tb_name WHERE id=?$whereExtra"
        val args = if (url.isNotEmpty()) arrayOf(id, url) else arrayOf(id)
        var c: Cursor?
        database?.let { db ->
            c = db.rawQuery(sql, args)
            c?.let { cur ->
                if (cur.isClosed)
                    return null
                var task: DownloadTaskImpl? = null
                try {
                    cur.moveToFirst()
                    if (cur.count < 1)
                        // Returning here still runs the finally block, which closes the cursor.
                        return null
                    task = DownloadTaskImpl()
                    task._Id = cur.getInt(cur.getColumnIndex("_id"))
                    task.id = cur.getString(cur.getColumnIndex("id"))
                    task.url = cur.getString(cur.getColumnIndex("url"))
                    task.path = cur.getString(cur.getColumnIndex("path"))
                    task.fileName = cur.getString(cur.getColumnIndex("fileName"))
                    task.state = cur.getString(cur.getColumnIndex("state"))
                    task.length = cur.getLong(cur.getColumnIndex("length"))
                    task.seek = cur.getLong(cur.getColumnIndex("seek"))
                    task.programId = cur.getString(cur.getColumnIndex("program_id"))
                    task.thumbnail = cur.getString(cur.getColumnIndex("thumbnail"))
                    task.programTitle = cur.getString(cur.getColumnIndex("program_title"))
                    task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"))
                    task.setRegDate(cur.getString(cur.getColumnIndex("update_time")))
                    task.duration = cur.getLong(cur.getColumnIndex("duration"))
                } catch (e: Exception) {
                    if (DownloadManager.DEBUG)
                        e.printStackTrace()
                } finally {
                    cur.close()
                }
                return task
            }
        }
        return null
    }

    override fun query(where: String, groupBy: String, orderBy: String, having: String): ArrayList<DownloadTask>? {
        // The column list is exactly the fourteen columns the row mapping reads, so every
        // getColumnIndex lookup finds its column.
        return query("_id,id,url,path,fileName,state,length,seek,program_id,thumbnail,program_title,episode_title,update_time,duration",
                where, groupBy, orderBy, having)
    }

    /**
     * Unlike most readers, this one does not reopen the database; it returns null if the handle
     * was never opened. Empty clauses are left out, and HAVING is placed before ORDER BY. For
     * example, where "state=1" with orderBy "_id DESC" gives "SELECT cols FROM table WHERE state=1
     * ORDER BY _id DESC;".
     */
    override fun query(selection: String, where: String, groupBy: String, orderBy: String, having: String): ArrayList<DownloadTask>? {
        var tasks: ArrayList<DownloadTask>? = null
        var c: Cursor?
        val db = database
        db?.let { dt ->
            val table = DownloadManager.getDatabaseTableName()
            val _where = if (where.isNotEmpty()) " WHERE $where" else ""
            val _groupBy = if (groupBy.isEmpty()) "" else " GROUP BY $groupBy"
            val _sortBy = if (orderBy.isEmpty()) "" else " ORDER BY $orderBy"
            val _having = if (having.isEmpty()) "" else " HAVING $having"
            val sql = ("SELECT $selection FROM $table$_where" + _groupBy + _having + _sortBy + ";")
            c = dt.rawQuery(sql, null)
            c?.let { cur ->
                if (cur.isClosed)
                    return null
                try {
                    cur.moveToFirst()
                    tasks = ArrayList()
                    if (cur.count < 1)
                        return tasks
                    do {
                        val task = DownloadTaskImpl()
                        task._Id = cur.getInt(cur.getColumnIndex("_id"))
                        task.id = cur.getString(cur.getColumnIndex("id"))
                        task.url = cur.getString(cur.getColumnIndex("url"))
                        task.path = cur.getString(cur.getColumnIndex("path"))
                        task.fileName = cur.getString(cur.getColumnIndex("fileName"))
                        task.state = cur.getString(cur.getColumnIndex("state"))
                        task.length = cur.getLong(cur.getColumnIndex("length"))
                        task.seek = cur.getLong(cur.getColumnIndex("seek"))
                        task.programId = cur.getString(cur.getColumnIndex("program_id"))
                        task.thumbnail = cur.getString(cur.getColumnIndex("thumbnail"))
                        task.programTitle = cur.getString(cur.getColumnIndex("program_title"))
                        task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"))
                        task.setRegDate(cur.getString(cur.getColumnIndex("update_time")))
                        task.duration = cur.getLong(cur.getColumnIndex("duration"))
                        tasks?.add(task)
                    } while (cur.moveToNext())
                } catch (e: Exception) {
                    if (DownloadManager.DEBUG)
                        e.printStackTrace()
                } finally {
                    cur.close()
                }
            }
        }
        return tasks
    }

    /**
     * Reads the matching tasks first so they can be returned after their rows are gone. It returns
     * null when nothing matched or the delete throws.
     */
    override fun delete(state: String): ArrayList<DownloadTask>? {
        val tasks = queryByState(state)
        if (tasks == null || tasks.isEmpty())
            return null
        val sb = StringBuilder()
        var i = 0
        // Each task adds one bound condition. For example, two tasks give "(id=?) OR (id=?)", with
        // their ids bound in the same order.
        for (task in tasks) {
            if (i > 0)
                sb.append(" OR ")
            sb.append("(")
            sb.append("id=?")
            sb.append(")")
            i += 1
        }
        if (sb.isEmpty())
            return null
        try {
            val sql = "DELETE FROM ${DownloadManager.getDatabaseTableName()} WHERE $sb"
            database?.let { db ->
                db.execSQL(sql, tasks.map { it.id }.toTypedArray())
            }
        } catch (e: Exception) {
            if (DownloadManager.DEBUG)
                e.printStackTrace()
            return null
        }
        return tasks
    }

    /**
     * The lint check for unclosed cursors is silenced because the cursor is closed in the finally
     * block below.
     */
    @SuppressLint("Recycle")
    override fun query(where: String): ArrayList<DownloadTask>? {
        var c: Cursor?
        database?.let { dt ->
            c = dt.rawQuery("SELECT * FROM ${DownloadManager.getDatabaseTableName()}${if (TextUtils.isEmpty(where)) "" else " WHERE $where"}", null)
            c?.let { cur ->
                var tasks: ArrayList<DownloadTask>? = null
                try {
                    if (cur.isClosed)
                        return null
                    cur.moveToFirst()
                    tasks = ArrayList()
                    if (cur.count < 1)
                        return tasks
                    do {
                        val task = DownloadTaskImpl()
                        task._Id = cur.getInt(cur.getColumnIndex("_id"))
                        task.id = cur.getString(cur.getColumnIndex("id"))
                        task.url = cur.getString(cur.getColumnIndex("url"))
                        task.path = cur.getString(cur.getColumnIndex("path"))
                        task.fileName = cur.getString(cur.getColumnIndex("fileName"))
                        task.state = cur.getString(cur.getColumnIndex("state"))
                        task.length = cur.getLong(cur.getColumnIndex("length"))
                        task.seek = cur.getLong(cur.getColumnIndex("seek"))
                        task.programId = cur.getString(cur.getColumnIndex("program_id"))
                        task.thumbnail = cur.getString(cur.getColumnIndex("thumbnail"))
                        task.programTitle = cur.getString(cur.getColumnIndex("program_title"))
                        task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"))
                        task.setRegDate(cur.getString(cur.getColumnIndex("update_time")))
                        task.duration = cur.getLong(cur.getColumnIndex("duration"))
                        tasks?.add(task)
                    } while (cur.moveToNext())
                    // The finally block closes the cursor before this return hands back the list.
                    return tasks
                } catch (e: Exception) {
                    if (DownloadManager.DEBUG)
                        e.printStackTrace()
                } finally {
                    cur.close()
                }
                return tasks
            }
        }
        return null
    }

    /**
     * Returns 1 on success, not the new row id. insertOrThrow makes a failed insert throw, so the
     * catch returns -1 before any observer or callback is told.
     */
    override fun insert(task: DownloadTask): Long {
        var rowInserted: Long = -1
        try {
            if (database == null)
                openDatabase(context)
            val values = task.toContentValue()
            database?.let { dt ->
                val tb_name = DownloadManager.getDatabaseTableName()
                dt.insertOrThrow(tb_name, null, values)
            }
            dispatchObservers(BaseDownloadConfig.DAO_METHOD_INSERT, task)
            for (cb in task.callbacks)
                if (cb is DownloadListenerAdapter)
                    cb.update(TaskOperation(BaseDownloadConfig.DAO_METHOD_INSERT), task)

            rowInserted = 1
        } catch (e: Exception) {
            if (DownloadManager.DEBUG)
                e.printStackTrace()
            rowInserted = -1
        }
        return rowInserted
    }

    override fun update(task: DownloadTask): Int {
        // Notification is on by default.
        return update(task, true)
    }

    /**
     * Acts as an upsert. If no row has task.id, or the stored _id is negative, it delegates to
     * insert and returns that method's 1 or -1. Otherwise it rewrites every column from
     * toContentValue and returns the stored _id, or -1 if anything throws.
     */
    override fun update(task: DownloadTask, hasNotify: Boolean): Int {
        var rowUpdate = -1
        try {
            val id = task.id
            var t: DownloadTask?
            t = query(id, "")
            var dbId = -1
            if (t != null) {
                dbId = t._Id
            }
            // no stored row yet: insert instead of updating
            if (dbId < 0)
                return insert(task).toInt()

            val values = task.toContentValue()
            val keys = values.keySet()
            val l = values.size()
            var i = 0
            val whereColumn = StringBuilder()
            // Every value is written as a quoted string literal, with single quotes doubled. For
            // example, fileName with value It's becomes fileName='It''s', and a null value becomes
            // '' rather than SQL NULL.
            for (key in keys) {
                val value = values[key]
                var v = value?.toString() ?: ""
                if (v.contains("'"))
                    v = v.replace("'", "''")
                val vbs = "'$v'"
                whereColumn.append("${key}=")
                whereColumn.append(vbs)
                // A comma is added after every pair except the last, counted against
                // values.size().
                if (i < l - 1)
                    whereColumn.append(",")
                i += 1
            }
            val sql = "UPDATE ${DownloadManager.getDatabaseTableName()} SET $whereColumn WHERE id=?"
            database?.let { dt ->
                dt.execSQL(sql, arrayOf<Any>(id))
            }
            if (hasNotify) {
                // The row is read back so observers get the stored state, with the caller's
                // callbacks copied onto it. Listener adapters still receive the caller's own task
                // object.
                t = query(id, "")
                t?.addCallbacks(task.callbacks)
                dispatchObservers(BaseDownloadConfig.DAO_METHOD_UPDATE, t)
                for (cb in task.callbacks)
                    if (cb is DownloadListenerAdapter)
                        cb.update(TaskOperation(BaseDownloadConfig.DAO_METHOD_UPDATE), task)
            }
            rowUpdate = dbId
        } catch (e: Exception) {
            if (DownloadManager.DEBUG)
                e.printStackTrace()
        }
        return rowUpdate
    }

    /**
     * This overload lets callers such as the multi-task delete pass a prebuilt TaskOperation, or
     * any Observable, to every observer unchanged.
     */
    override fun dispatchObservers(observable: Observable, arg1: Any?) {
        synchronized(observers) {
            for (obs in observers)
                (obs as Observer).update(observable, arg1)
        }
    }
}
