package com.selrelix.zenneto.ui.menu;

import android.app.Activity;

import java.util.ArrayList;

import app.download.DeleteListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import ads.video.dispatch.PostedTask;
import logging.Logger;

/**
 * Deletes the chosen download files, then posts task 20 with the original task list back to the UI
 * thread.
 */
public final class DownloadDeleteListener implements DeleteListener {

    public final MyZennetoDownloadDetailFragment fragment;
    public final ArrayList taskList;

    public DownloadDeleteListener( final MyZennetoDownloadDetailFragment fragment, final ArrayList taskList ) {
        this.fragment = fragment;
        this.taskList = taskList;
    }

    @Override
    public void onDelete( ArrayList<DownloadTask> outputList ) {
        Logger.info( "++ tasks: %s", outputList );
        // A detached fragment has no activity; deleteFiles takes a null activity, which then
        // skips only the media store step, and a null activity skips the UI update.
        final Activity a = fragment.getActivity();
        DownloadManager.deleteFiles( a, outputList );
        if ( a != null ) {
            a.runOnUiThread( new PostedTask( 20, fragment, taskList ) );
        }
    }
}
