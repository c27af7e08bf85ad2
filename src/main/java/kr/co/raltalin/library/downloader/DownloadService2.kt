/*
 * Runs a fixed set of download worker threads that all take DownloadTask objects from one shared
 * priority queue, and hands itself to in-process clients as a DownloadController through
 * LocalBinder. onCreate builds the queue, binder and workers. enqueue records each task in the
 * tasks set and then queues it. cancel and findTask search that set under its lock, and onDestroy
 * quits the workers.
 */
package kr.co.raltalin.library.downloader

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.download.AllTasksPredicate
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.download.DownloadController
import app.download.DownloadTask
import app.download.DownloadWorker
import app.download.IdUrlPredicate
import app.download.TaskFilter
import app.download.TaskIdPredicate
import java.util.concurrent.PriorityBlockingQueue

class DownloadService2 : Service(), DownloadController {

    /**
     * Has one slot per worker, sized from DownloadManager.threadPoolSize on the first initialize;
     * the array is kept across reset, so it is never resized afterwards.
     */
    private var workers: Array<DownloadWorker?>? = null
    /**
     * PriorityBlockingQueue is unbounded, so queueCapacity only sets its initial capacity and add
     * always succeeds.
     */
    private var taskQueue: PriorityBlockingQueue<DownloadTask>? = null
    private var binder: LocalBinder? = null
    // Concurrency test 필요
    private val tasks = HashSet<DownloadTask>()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    override fun getCurrentTask() = null

    override fun initialize() {
        if (taskQueue == null) {
            taskQueue =
                PriorityBlockingQueue<DownloadTask>(DownloadManager.queueCapacity, TaskComparator())
        }
        if (binder == null) {
            binder = LocalBinder()
        }
        if (null == workers) {
            workers = arrayOfNulls<DownloadWorker?>(DownloadManager.threadPoolSize)
        }

        val taskPool = workers!!
        val queue = taskQueue!!
        // Each call starts a fresh worker per slot over the same queue, so tasks still queued
        // survive reset.
        for (i in taskPool.indices) {
            val task = DownloadWorker(queue)
            taskPool[i] = task
            task.start()
        }
    }

    override fun release() {
        if (binder != null) {
            binder = null
        }
        quitWorkers()
    }

    override fun reset() {
        quitWorkers()
        initialize()
    }

    override fun enqueue(task: DownloadTask): Boolean {
        synchronized(tasks) { tasks.add(task) }
        // Returns false only before initialize has built the queue; the task is recorded in tasks
        // either way.
        return taskQueue?.add(task) ?: false
    }

    private fun quitWorkers() {
        val worker = workers ?: return
        for (i in worker.indices) {
            // The slot is cleared before quit, so the array never keeps a worker that was told to
            // stop.
            val tmp = worker[i]
            worker[i] = null
            tmp?.quit()
        }
    }

    override fun cancel(id: String) {
        cancelMatching(TaskIdPredicate(id))
    }

    private fun cancelMatching(filter: TaskFilter) {
        synchronized(tasks) {
            val cancelled: HashSet<DownloadTask> = HashSet<DownloadTask>()
            val it = tasks.iterator()
            while (it.hasNext()) {
                val task = it.next()
                if (filter.apply(task)) {
                    // Tasks in STATE_ERROR are dropped from the set without cancel; only the set
                    // changes, the queue is left as is.
                    if (task.state != BaseDownloadConfig.STATE_ERROR) task.cancel()
                    cancelled.add(task)
                }
            }
            tasks.removeAll(cancelled)
        }
    }

    override fun cancelAll() {
        cancelMatching(AllTasksPredicate())
    }

    override fun pause(id: String) {
    }

    override fun resume(id: String) {
    }

    override fun findTask(id: String, url: String): DownloadTask? {
        val filter: TaskFilter = IdUrlPredicate(id, url)
        synchronized(tasks) {
            val it = tasks.iterator()
            while (it.hasNext()) {
                val task = it.next()
                // HashSet order is unspecified, so when several tasks match, any one of them may
                // be returned.
                if (filter.apply(task)) return task
            }
        }
        return null
    }

    internal class TaskComparator : Comparator<DownloadTask> {
        override fun compare(o1: DownloadTask, o2: DownloadTask): Int {
            // Lower order sorts first and the queue head is the least element, so order 1 is taken
            // before order 3.
            return if (o1.order > o2.order) {
                1
            } else {
                -1
            }
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): DownloadController {
            return this@DownloadService2
        }
    }
}
