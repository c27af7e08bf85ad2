/*
 * Receives a resolved video URI for the player activity: a non-empty one is stored and playback is
 * requested through the handler after 300 ms, otherwise a retry popup is shown.
 */
package app.callbacks;

import app.playlist.NetworkUtil;
import app.playlist.ResultListener;

public final class VideoUriResultListener implements ResultListener {
    public final PipPlayerActivity activity;

    public VideoUriResultListener(PipPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultUri) {
        if (NetworkUtil.isNotEmpty(resultUri)) {
            activity.setVideoUri(resultUri);
            activity.sendHandlerMessageDelayed(activity.getMSG_PLAY_VIDEO(), 300);
        } else {
            activity.showRetryPopup();
        }
    }
}
