package com.selrelix.zenneto.archive.presentation;

import java.util.TimerTask;

/** ArchiveAt_new's repeating refresh: redraws the episode rows (remaining times, downloads) on the UI thread. */
public class RefreshTimerTask extends TimerTask {
	public final ArchiveAt_new activity;

	public RefreshTimerTask(ArchiveAt_new activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			if (activity.episodeAdapter != null) {
				activity.episodeAdapter.notifyDataSetChanged();
			}
		});
	}
}
