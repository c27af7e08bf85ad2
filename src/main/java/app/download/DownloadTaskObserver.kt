/*
 * Reacts to TaskOperation notifications by keeping DownloadManager's service controller and cache
 * in step with the data change named by the operation's method. Inserts enqueue and cache the
 * task, and updates resume, re-queue or pause it by state before refreshing the cache entry.
 * Deletes cancel the task, drop it from the cache and notify its callbacks, while multiple deletes
 * do this for each task and report the list to the operation's callback. A null controller or
 * cache turns its steps into no-ops.
 */
package app.download

import java.util.Observable
import java.util.Observer

class DownloadTaskObserver : Observer {

    override fun update(sender: Observable?, data: Any?) {
        sender ?: return
        (sender as? TaskOperation)?.let { task ->
            when (task.method) {
                BaseDownloadConfig.DAO_METHOD_INSERT -> {
                    (data as? DownloadTask)?.let { task ->
                        DownloadManager.serviceController?.enqueue(task)
                        DownloadManager.cache?.addTask(task)
                    }
                }

                BaseDownloadConfig.DAO_METHOD_UPDATE -> (data as? DownloadTask)?.let { task ->
                    if (task.state != BaseDownloadConfig.STATE_END) {
                        // An END task only refreshes its cache entry. PROGRESS resumes the task,
                        // QUEUED queues it again, and any other state pauses it.
                        when (task.state) {
                            BaseDownloadConfig.STATE_PROGRESS -> DownloadManager.serviceController?.resume(task.id)
                            BaseDownloadConfig.STATE_QUEUED -> {
                                // If the cache lookup by program id and id finds a task, it is
                                // cancelled and removed before being enqueued and added again.
                                if (DownloadManager.cache?.findTaskWithProgramId(task.programId, task.id) == null) {
                                    DownloadManager.serviceController?.enqueue(task)
                                    DownloadManager.cache?.addTask(task)
                                } else {
                                    DownloadManager.serviceController?.cancel(task.id)
                                    DownloadManager.cache?.removeTask(task.id, task.url)

                                    DownloadManager.serviceController?.enqueue(task)
                                    DownloadManager.cache?.addTask(task)
                                }
                            }
                            else -> DownloadManager.serviceController?.pause(task.id)
                        }
                    }
                    DownloadManager.cache?.update(task)
                }

                BaseDownloadConfig.DAO_METHOD_DELETE -> {
                    (data as? DownloadTask)?.let { task ->
                        DownloadManager.serviceController?.cancel(task.id)
                        DownloadManager.cache?.removeTask(task.id, task.url)

                        // The task is marked canceled with CANCEL state before the callbacks run,
                        // so onCanceled sees its final state.
                        if (!task.isCanceled) task.setCancel(true)
                        if (task.state != BaseDownloadConfig.STATE_CANCEL) task.state = BaseDownloadConfig.STATE_CANCEL

                        task.callbacks.forEach {
                            it.onCanceled(task, CanceledException("Cancel before causing interrupt "))
                        }
                    }
                }

                // The task list and the callback come from the operation itself, not from data,
                // and cache removal here is keyed by program id and id.
                BaseDownloadConfig.DAO_METHOD_DELETE_MULTIPLE -> (sender as? TaskOperation)?.let { bundle ->
                    bundle.tasks?.let { tasks ->
                        tasks.forEach {
                            DownloadManager.serviceController?.cancel(it.id)
                            DownloadManager.cache?.removeTaskWithProgramId(it.programId, it.id)
                        }

                        bundle.callback?.onDelete(tasks)
                    }
                }

                else -> Unit
            }
        }
    }

}
