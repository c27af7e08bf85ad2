/*
 * Turns download events into logs and UI updates for the PodCastDownloadHelper it holds. Each
 * override runs the base adapter's handling first and then logs. UI work is launched on the
 * helper's coroutineScope. Progress and errors refresh through progressBarUpdater, cancellation
 * launches ContinuationNotifier, and errors show a toast with the episode title. Completion raises
 * the helper's download count before launching SaveToastLambda.
 */
package app.podcast.detail2

import logging.Logger
import kotlinx.coroutines.launch

class PodCastDownloadListener(private val downloader: PodCastDownloadHelper) :
    app.download.DownloadListenerAdapter() {
    override fun onRequestPermission(permission: String, granted: Boolean, requestCode: Int) {
        super.onRequestPermission(permission, granted, requestCode)
        Logger.info("$permission granted: $granted")
    }

    override fun onProgress(task: app.download.DownloadTask, downloaded: Long, total: Long) {
        super.onProgress(task, downloaded, total)
        Logger.info("download ${task.url} progress: $downloaded/$total")
        // progressBarUpdater is optional, and when it is unset the launched coroutine does
        // nothing. Its first argument is always null, here and in onError.
        downloader.coroutineScope.launch { downloader.progressBarUpdater?.invoke(null, task) }
    }

    override fun onPaused(task: app.download.DownloadTask) {
        super.onPaused(task)
        Logger.info("download ${task.url} paused at ${task.seek}/${task.length}")
    }

    override fun onCanceled(task: app.download.DownloadTask, exception: app.download.CanceledException?) {
        super.onCanceled(task, exception)
        Logger.info("download ${task.url} canceled at ${task.seek}/${task.length}")
        // Only tasks whose state is STATE_CANCEL trigger the follow-up; other canceled tasks are
        // just logged.
        if (task.state == app.download.BaseDownloadConfig.STATE_CANCEL) {
            downloader.coroutineScope.launch {
                ContinuationNotifier(downloader, task)
            }
        }
    }

    override fun onError(task: app.download.DownloadTask, exception: app.download.DownloadException?) {
        super.onError(task, exception)
        Logger.info("download ${task.url} error")
        // A paused task also reports an error, and returning here keeps it from showing a failure
        // toast.
        if (task.state == app.download.BaseDownloadConfig.STATE_PAUSED) {
            return
        }
        downloader.currentEpisode?.let { podcast ->
            downloader.coroutineScope.launch {
                val taskStopped =
                    task.isCanceled.let { if (it && task.state == app.download.BaseDownloadConfig.STATE_CANCEL) "저장이 취소되었어요" else "저장을 실패했어요" }
                downloader.showToast("\"${podcast.title}\" $taskStopped.")
                downloader.progressBarUpdater?.invoke(null, task)
            }
        }
    }

    override fun onCompleted(task: app.download.DownloadTask) {
        super.onCompleted(task)
        Logger.info("download ${task.url} completed")
        // currentEpisode, vodId and episodeId must all be non-null, or the count stays unchanged
        // and no toast appears. The count is raised outside the launched coroutine, so it happens
        // before SaveToastLambda runs.
        downloader.currentEpisode?.let { podcast ->
            podcast.vodId?.let { vodId ->
                podcast.episodeId?.let { episodeId ->
                    downloader.incrementDownloadCount(vodId, episodeId)
                    downloader.coroutineScope.launch {
                        SaveToastLambda(downloader, task, podcast)
                    }
                }
            }
        }
    }
}
