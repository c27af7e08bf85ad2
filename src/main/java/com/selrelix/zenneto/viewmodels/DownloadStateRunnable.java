/*
 * Runnable that, when run, forwards a download task and its listener to the podcast detail view
 * model's updateDownloadState.
 */
package com.selrelix.zenneto.viewmodels;

import app.download.DownloadTask;

public final class DownloadStateRunnable implements Runnable {
    public final int kind;
    public final PodcastDetailViewModel viewModel;
    public final MainThreadTaskListener listener;
    /**
     * All four fields are final and set once, so a run uses the values captured when the runnable
     * was built.
     */
    public final DownloadTask task;

    public DownloadStateRunnable(PodcastDetailViewModel podcastDetailViewModel, MainThreadTaskListener mainThreadTaskListener, DownloadTask downloadTask, int id) {
        this.kind = id;
        this.viewModel = podcastDetailViewModel;
        this.listener = mainThreadTaskListener;
        this.task = downloadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind, including any value above 3 or below 0, makes the same call with the same
        // arguments, so the kind does not change what runs.
        switch (this.kind) {
            case 0:
                this.viewModel.updateDownloadState(this.listener, this.task);
                return;
            case 1:
                this.viewModel.updateDownloadState(this.listener, this.task);
                return;
            case 2:
                this.viewModel.updateDownloadState(this.listener, this.task);
                return;
            case 3:
                this.viewModel.updateDownloadState(this.listener, this.task);
                return;
            default:
                this.viewModel.updateDownloadState(this.listener, this.task);
                return;
        }
    }
}
