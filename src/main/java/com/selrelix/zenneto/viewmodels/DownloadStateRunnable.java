package com.selrelix.zenneto.viewmodels;

import app.download.DownloadTask;

/**
 * Posts a download state update for the given task; every id runs the same update.
 */
public final class DownloadStateRunnable implements Runnable {
    public final int kind;
    public final PodcastDetailViewModel $viewModel;
    public final MainThreadTaskListener $downloadItem;
    public final DownloadTask $callback;

    public DownloadStateRunnable(PodcastDetailViewModel podcastDetailViewModel, MainThreadTaskListener mainThreadTaskListener, DownloadTask downloadTask, int id) {
        this.kind = id;
        this.$viewModel = podcastDetailViewModel;
        this.$downloadItem = mainThreadTaskListener;
        this.$callback = downloadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // All branches are identical, so the id does not change behaviour.
        switch (this.kind) {
            case 0:
                this.$viewModel.updateDownloadState(this.$downloadItem, this.$callback);
                return;
            case 1:
                this.$viewModel.updateDownloadState(this.$downloadItem, this.$callback);
                return;
            case 2:
                this.$viewModel.updateDownloadState(this.$downloadItem, this.$callback);
                return;
            case 3:
                this.$viewModel.updateDownloadState(this.$downloadItem, this.$callback);
                return;
            default:
                this.$viewModel.updateDownloadState(this.$downloadItem, this.$callback);
                return;
        }
    }
}
