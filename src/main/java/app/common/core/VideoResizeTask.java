package app.common.core;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.selrelix.zenneto.BoraAt;

/**
 * Fits BoraAt's video to the new orientation once the container has its new height: 16:9 across the
 * screen's width in portrait, the whole screen in landscape.
 */
public class VideoResizeTask implements Runnable {
    public final BoraAt activity;
    public final int orientation;

    public VideoResizeTask(BoraAt activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        View view = activity.videoPlayer == null ? null : activity.videoPlayer.getVideoPlayerView();
        if (view == null || activity.isFinishing() || view.getLayoutParams() == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = activity.getResources().getDisplayMetrics().widthPixels;
            params.height = params.width * 9 / 16;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
    }
}
