package com.selrelix.zenneto.archive.presentation;

import app.playlist.DateUtils;

/**
 * Takes the point of ArchivePlayerAt's episode to share from its seek bar: shareTime (seconds,
 * the t of the shared address) and the time shown beside the share button.
 */
public class ShareTimeUpdater implements Runnable {
    public final ArchivePlayerAt activity;

    public ShareTimeUpdater(ArchivePlayerAt activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.seekBar != null ? activity.seekBar.getProgress()
                : activity.mp3Player != null ? activity.mp3Player.getCurrentPosition() : 0;
        activity.shareTime = String.valueOf(position / 1000);
        if (activity.shareTimeText != null) {
            activity.shareTimeText.setText(DateUtils.msTohms(position));
        }
    }
}
