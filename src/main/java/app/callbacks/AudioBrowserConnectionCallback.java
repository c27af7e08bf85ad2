/*
 * Reports the media browser connection result back to the intro activity. Success is only logged,
 * while a failed or suspended connection logs an error and asks the activity to show its restart
 * popup.
 */
package app.callbacks;

import android.support.v4.media.MediaBrowserCompat;

import logging.Logger;

import com.selrelix.zenneto.ui.activities.IntroAct;

public final class AudioBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback
{
    public final IntroAct activity;

    public AudioBrowserConnectionCallback(IntroAct IntroActivity) {
        super();
        this.activity = IntroActivity;
    }

    @Override
    public void onConnected() {
        Logger.info(">>> AudioBrowserHelper connected successfully in StartAuinCam");
    }

    @Override
    public void onConnectionFailed() {
        super.onConnectionFailed();
        Logger.error(">>> AudioBrowserHelper connection failed in StartAuinCam");
        // Failure and suspension share this recovery path, so a dropped connection is handled the
        // same as one that never opened.
        this.activity.showFinishPopupForRestart();
    }

    @Override
    public void onConnectionSuspended() {
        super.onConnectionSuspended();
        Logger.error(">>> AudioBrowserHelper connection suspended in StartAuinCam");
        this.activity.showFinishPopupForRestart();
    }
}
