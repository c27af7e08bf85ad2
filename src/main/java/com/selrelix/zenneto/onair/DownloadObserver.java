package com.selrelix.zenneto.onair;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * OnairRePlayerAt's watch on the downloaded archive items (ItunesProvider): the played list redraws
 * its rows' download states.
 */
public class DownloadObserver extends ContentObserver {
    public final OnairRePlayerAt activity;

    public DownloadObserver(OnairRePlayerAt activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (activity.playedListAdapter != null) activity.playedListAdapter.notifyDataSetChanged();
    }
}
