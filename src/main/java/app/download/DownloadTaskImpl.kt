/*
 * Holds one download job's identity, target file, progress and program metadata, and turns it into
 * a SQL value string or ContentValues for storage. run() hands the task to
 * DownloadManager.downloadClient unless it is canceled, in progress or ended, and reset() fills in
 * a missing file name and path, then marks the task idle. update() copies the stored fields from
 * another task but keeps this task's callbacks, headers, parcelable, tag and order. compareTo
 * ranks tasks by priority alone.
 */
package app.download

import android.content.ContentValues
import android.net.Uri
import android.os.Parcelable
import androidx.collection.ArrayMap
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DownloadTaskImpl : DownloadTask, Comparable<DownloadTask> {

    /**
     * The row id is separate from the string id, and neither toValueString nor toContentValue
     * writes it.
     */
    override var _Id: Int = 0 // db ID

    override var id: String = ""
    override var url: String = ""

    override var path: String = ""
    override var fileName: String = ""

    override var state: String = BaseDownloadConfig.STATE_UNKNOWN
    override var length: Long = 0
    override var seek: Long = 0

    override var priority: Int = BaseDownloadConfig.PRIORITY_DEFAULT
    override var isCanceled: Boolean = false

    /**
     * addCallback keeps this list free of duplicates, but setCallbacks replaces it wholesale
     * without filtering.
     */
    override val callbacks = ArrayList<DownloadCallback>()
    override var httpCustomHeaders: Map<String, String?> = ArrayMap()

    override var parcelable: Parcelable? = null

    override var customTag: String? = null

    /**
     * Takes the shared instanceID counter at construction, so each new instance gets the next
     * integer in creation order.
     */
    override val order: Int = instanceID++

    override var programId: String = ""
    override var thumbnail: String = ""

    override var programTitle: String = ""
    override var episodeTitle: String = ""

    override var regDateTime: String = ""

    override var duration: Long = 0

    override fun setCancel(cancel: Boolean) {
        isCanceled = cancel
    }

    override fun setRegDate(date: String) {
        regDateTime = date
    }

    override fun addCallback(callback: DownloadCallback?) {
        // Null is ignored, and a callback already present (by equals) is not added a second time.
        callback ?: return
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    override fun addCallbacks(callbacks: ArrayList<out DownloadCallback>?) {
        callbacks?.let {
            if (it.isNotEmpty()) it.forEach { cb -> addCallback(cb) }
        }
    }

    override fun removeCallback(callback: DownloadCallback?) {
        callback ?: return
        callbacks.remove(callback)
    }

    /**
     * A null or empty list leaves the current callbacks untouched instead of clearing them;
     * otherwise the list is replaced.
     */
    override fun setCallbacks(callbacks: ArrayList<out DownloadCallback>?) {
        callbacks?.let {
            if (it.isNotEmpty()) {
                if (this.callbacks.isNotEmpty()) this.callbacks.clear()
                this.callbacks.addAll(it)
            }
        }
    }

    /**
     * Returns the part of path before the first occurrence of fileName, so fileName is expected to
     * appear in path. For example, path "/d/7/a.mp4" with fileName "a.mp4" gives "/d/7/". If
     * either is empty, the result is "".
     */
    override fun getDirectory(): String {
        return if (path.isNotEmpty() && fileName.isNotEmpty()) {
            path.substring(0, path.indexOf(fileName))
        } else ""
    }

    /**
     * A higher priority sorts later and equal priorities compare as 0, because order is not used
     * to break ties.
     */
    override fun compareTo(other: DownloadTask): Int {
        return if (this.priority > other.priority) 1
        else if (this.priority < other.priority) -1
        else 0
    }

    override fun cancel() {
        setCancel(true)
    }

    override fun pause() {
        // The task is marked paused and its priority raised to PRIORITY_HIGH, and both changes are
        // skipped when already set.
        if (state != BaseDownloadConfig.STATE_PAUSED) {
            state = BaseDownloadConfig.STATE_PAUSED
        }

        if (priority != BaseDownloadConfig.PRIORITY_HIGH) priority = BaseDownloadConfig.PRIORITY_HIGH
    }

    override fun run() {
        // A task whose state is already PROGRESS or END, or that was canceled, is not handed to
        // the download client again.
        if (isCanceled) return
        if (state == BaseDownloadConfig.STATE_PROGRESS) return
        if (state == BaseDownloadConfig.STATE_END) return

        DownloadManager.downloadClient.download(this)
    }

    override fun reset() {
        if (fileName.isEmpty()) {
            // Timestamp of the form yyyyMMdd.hhmmss. hh is the 12-hour clock, so the same hour in
            // the morning and in the evening formats alike.
            val format = SimpleDateFormat("yyyyMMdd.hhmmss", Locale.KOREA).format(Date())
            fileName = try {
                // The name is prefix.timestamp.lastPathSegment. If the URL has no path segment,
                // lastPathSegment is null and the text "null" ends the name.
                DownloadManager.DEFAULT_TEMP_FILE_PREFIX + "." +
                        format + "." +
                        Uri.parse(url).lastPathSegment
            } catch (e: URISyntaxException) {
                DownloadManager.DEFAULT_TEMP_FILE_PREFIX + "." + format
            }
        }

        // The path is built from fileName, so the file-name step above must run first. A path set
        // in advance is kept unchanged.
        if (path.isEmpty())
            path = DownloadManager.directory + "/" + id + "/" + fileName

        state = BaseDownloadConfig.STATE_IDLE
    }

    /**
     * Callbacks, headers, parcelable, customTag and order are not copied, so listeners registered
     * on this instance survive the update.
     */
    override fun update(task: DownloadTask) {
        this._Id = task._Id

        this.id = task.id
        this.url = task.url

        this.priority = task.priority
        this.state = task.state
        setCancel(task.isCanceled)

        this.path = task.path
        this.fileName = task.fileName
        this.length = task.length
        this.seek = task.seek

        this.programId = task.programId
        this.thumbnail = task.thumbnail
        this.programTitle = task.programTitle
        this.episodeTitle = task.episodeTitle
        setRegDate(task.regDateTime)
        this.duration = task.duration
    }

    override fun toColumnString(): String {
        // This column order must match the value order in toValueString, where update_time takes
        // regDateTime.
        return "id,url,path,fileName,state,length,seek,program_id,thumbnail,program_title,episode_title,update_time,duration"
    }

    override fun toValueString(): String {
        // Single quotes are doubled so the text fits inside a SQL string literal; for example,
        // O'Neil becomes O''Neil. This does the same as escapeQuotes.
        val title = programTitle.let {
            if (it.contains("'")) it.replace("'", "''") else it
        }
        val episode = episodeTitle.let {
            if (it.contains("'")) it.replace("'", "''") else it
        }

        return StringBuilder().apply {
            append("'").append(escapeQuotes(id)).append("','")
            append(escapeQuotes(url)).append("','")

            append(escapeQuotes(path)).append("','")
            append(escapeQuotes(fileName)).append("','")

            append(escapeQuotes(state)).append("',")
            // length, seek and duration are written without quotes, as numeric literals.
            append(length).append(",")
            append(seek).append(",'")

            append(escapeQuotes(programId)).append("','")
            append(escapeQuotes(thumbnail)).append("','")

            append(title).append("','")
            append(episode).append("','")
            append(escapeQuotes(regDateTime)).append("',")
            append(duration)
        }.toString()
    }

    private fun escapeQuotes(value: String): String {
        return if (value.contains("'")) value.replace("'", "''") else value
    }

    /**
     * Empty strings and a non-positive length or seek leave those columns out of the values, while
     * the program fields and update_time are always put. A negative duration is stored as 0.
     */
    override fun toContentValue(): ContentValues {
        val values = ContentValues()

        if (id.isNotEmpty()) values.put("id", this.id)
        if (url.isNotEmpty()) values.put("url", this.url)

        if (path.isNotEmpty()) values.put("path", this.path)
        if (fileName.isNotEmpty()) values.put("fileName", this.fileName)

        if (state.isNotEmpty()) values.put("state", this.state)

        if (length > 0) values.put("length", this.length)
        if (seek > 0) values.put("seek", this.seek)

        values.put("program_id", this.programId)
        values.put("thumbnail", this.thumbnail)
        values.put("program_title", this.programTitle)
        values.put("episode_title", this.episodeTitle)

        values.put("update_time", this.regDateTime)

        values.put("duration", if (duration > 0) duration else 0L)

        return values
    }

    override fun toString(): String {
        return "{" +
                "_id=" + _Id +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +

                ", path='" + path + '\'' +
                ", fileName='" + fileName + '\'' +

                ", state='" + state + '\'' +
                ", length=" + length +
                ", seek=" + seek +

                ", priority=" + priority +
                ", isCanceled=" + isCanceled +

                ", cbList=" + callbacks +
                ", customHttpHeaders=" + httpCustomHeaders +

                ", parcelable=" + parcelable +
                ", customTag=" + customTag +

                ", order=" + order +

                ", programId='" + programId + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", programTitle='" + programTitle + '\'' +
                ", episodeTitle='" + episodeTitle + '\'' +
                ", regDate='" + regDateTime + '\'' +
                ", duration=" + duration +
                '}'
    }

    companion object {
        /**
         * Shared by all instances and never reset here; each construction reads it and then
         * increments it.
         */
        var instanceID: Int = 0
    }
}
