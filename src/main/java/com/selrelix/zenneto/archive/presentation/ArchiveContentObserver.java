package com.selrelix.zenneto.archive.presentation;

import android.database.ContentObserver;
import android.os.Handler;

import logging.Logger;

/**
 * ArchiveAt's watch on the downloaded archive items (ItunesProvider): a change is logged for the
 * screen; its audio view reloads its own downloaded list (ArchiveAudioView.DownloadObserver).
 */
public class ArchiveContentObserver extends ContentObserver {
	public final ArchiveAt activity;

	public ArchiveContentObserver(ArchiveAt activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Logger.info("++ archive content changed: [%s]", activity.vodId);
	}
}
