/*
 * Downloads one task into the file at its path with the Apache HTTP client, resuming with a Range
 * header from the bytes already on disk. download records the task as the manager's current one
 * and marks it in progress. It then streams the body in a loop that checks for cancel and pause
 * before each read. Progress, completion, cancel and errors go first to the task's own callbacks,
 * then to the one extra listener.
 */
package app.download

import android.content.Context
import app.network.ServerAddress
import org.apache.http.HttpStatus
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpConnectionParams
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Fetches a task's file into its path over HTTP, going on from the bytes already on disk, and tells
 * the task's callbacks and the store how it goes.
 */
class DownloadClient(private val appContext: Context) {

    /**
     * One extra listener, told after the task's own callbacks; null means none.
     */
    private var progressListener: DownloadCallback? = null

    fun setDownloadProgressListener(listener: DownloadCallback?) {
        progressListener = listener
    }

    /**
     * Blocks the calling thread until the body ends, the task is paused or canceled, or an error
     * is thrown.
     */
    fun download(task: DownloadTask) {
        DownloadManager.setDownloadTask(task as? DownloadTaskImpl)
        task.state = BaseDownloadConfig.STATE_PROGRESS
        DownloadManager.update(task, true)

        val file = File(task.path)
        file.parentFile?.mkdirs()
        // The file's current length is the resume point: a 1,000-byte partial file asks for
        // bytes=1000- below.
        val offset = if (file.exists()) file.length() else 0L

        val request = HttpGet(ServerAddress.of(task.url))
        for ((name, value) in task.httpCustomHeaders) request.setHeader(name, value)
        if (offset > 0) request.setHeader("Range", "bytes=$offset-")
        val client = DefaultHttpClient()
        val timeout = DownloadManager.clientTimeout.toInt()
        HttpConnectionParams.setConnectionTimeout(client.params, timeout)
        HttpConnectionParams.setSoTimeout(client.params, timeout)

        var wrapper: HttpResponseWrapper? = null
        try {
            wrapper = HttpResponseWrapper(request, client, task)
            val status = wrapper.statusLine.statusCode
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                throw IOException("HTTP $status for ${task.url}")
            }
            val entity = wrapper.entity
            // Only a 206 answer keeps the bytes on disk. Offset 1,000 and a 500-byte body give
            // start 1,000 and total 1,500, and the file is opened for append. A 200 answer starts
            // at 0 and overwrites the file.
            val start = if (status == HttpStatus.SC_PARTIAL_CONTENT) offset else 0L
            val total = start + entity.contentLength
            task.length = total
            // The configured buffer size is raised to at least 8 KiB.
            val buffer = ByteArray(DownloadManager.getConfig().streamBufferSize.coerceAtLeast(8 * 1024))
            var done = start
            // use is inline, so the return on pause leaves download from here, closing both
            // streams and still running the finally block.
            entity.content.use { input ->
                FileOutputStream(file, start > 0).use { output ->
                    while (true) {
                        if (task.isCanceled) throw CanceledException()
                        // A pause saves the bytes done as seek, stores the task and reports
                        // onPaused, not onCompleted.
                        if (task.state == BaseDownloadConfig.STATE_PAUSED) {
                            task.seek = done
                            DownloadManager.update(task, true)
                            task.callbacks.forEach { it.onPaused(task) }
                            return
                        }
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        task.seek = done
                        task.callbacks.forEach { it.onProgress(task, done, total) }
                        progressListener?.onProgress(task, done, total)
                    }
                }
            }
            // The final length is the bytes actually written.
            task.length = done
            task.state = BaseDownloadConfig.STATE_END
            DownloadManager.update(task, true)
            task.callbacks.forEach { it.onCompleted(task) }
            progressListener?.onCompleted(task)
        } catch (e: CanceledException) {
            wrapper?.abort()
            task.state = BaseDownloadConfig.STATE_CANCEL
            task.callbacks.forEach { it.onCanceled(task, e) }
            progressListener?.onCanceled(task, e)
        } catch (e: Exception) {
            wrapper?.abort()
            val error = DownloadException(e)
            task.callbacks.forEach { it.onError(task, error) }
            progressListener?.onError(task, error)
            DownloadManager.error(task.programId, task.id)
        } finally {
            // The finally block also runs after the pause return, so the manager's current task is
            // cleared on that path too.
            wrapper?.release()
            client.connectionManager.shutdown()
            DownloadManager.setDownloadTask(null)
        }
    }
}
