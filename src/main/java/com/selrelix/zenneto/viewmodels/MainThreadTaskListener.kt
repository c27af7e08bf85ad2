package com.selrelix.zenneto.viewmodels

import app.download.CanceledException
import app.download.DownloadException
import app.download.DownloadListenerAdapter
import app.download.DownloadTask
import app.download.ItemViewHolder
import java.util.Observable

/**
 * MainThread Listener
 * 각 이벤트를 상태 코드(0: progress, 1: error, 2: completed, 3: canceled, 4: paused)와 함께 main handler 로 전달
 */
class MainThreadTaskListener(
    private val viewModel: PodcastDetailViewModel, private val delegate: DownloadListenerAdapter?
) : ItemViewHolder() {

    /**
     * Each callback first runs the base handler on the calling thread, then posts a
     * DownloadStateRunnable to viewModel.mainHandler with a state code, so UI updates happen on the
     * main thread.
     */
    override fun onCompleted(task: DownloadTask) {
        super.onCompleted(task)

        // Code 2 marks completion; only this event is also forwarded to delegate, and only after
        // the post has been queued.
        viewModel.mainHandler.post(DownloadStateRunnable(viewModel, this, task, 2))

        delegate?.onCompleted(task)
    }

    override fun onCanceled(
        task: DownloadTask,
        canceledTypeException: CanceledException?
    ) {
        super.onCanceled(task, canceledTypeException)

        // Code 3 marks cancellation; the exception is not passed on, so the runnable sees only the
        // task.
        viewModel.mainHandler.post(DownloadStateRunnable(viewModel, this, task, 3))
    }

    override fun onPaused(task: DownloadTask) {
        super.onPaused(task)

        viewModel.mainHandler.post(DownloadStateRunnable(viewModel, this, task, 4))
    }

    override fun onError(task: DownloadTask, downloadException: DownloadException?) {
        super.onError(task, downloadException)

        viewModel.mainHandler.post(DownloadStateRunnable(viewModel, this, task, 1))
    }

    /**
     * One runnable is posted per progress event with code 0; readSize and totalSize are not passed
     * on.
     */
    override fun onProgress(task: DownloadTask, readSize: Long, totalSize: Long) {
        super.onProgress(task, readSize, totalSize)

        viewModel.mainHandler.post(DownloadStateRunnable(viewModel, this, task, 0))
    }

    override fun update(observable: Observable?, data: Any?) {
        super.update(observable, data)
    }

    override fun onRequestPermission(
        manifestPermission: String,
        granted: Boolean,
        requestCode: Int
    ) {
        super.onRequestPermission(manifestPermission, granted, requestCode)
    }
}
