package app.common.core;

import android.text.TextUtils;

import com.selrelix.zenneto.BoraAt;

import app.playlist.ResultListener;

/**
 * BoraAt's answer to its stream address request: the address is played and the screen goes on to
 * PLAYING; no address ends in the play-error dialog.
 */
public class UrlListener implements ResultListener {
    public final BoraAt activity;

    public UrlListener(BoraAt activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // A stop while the address was on its way leaves the player stopped.
        if (activity.isFinishing() || activity.STATE_PLAYER == BoraAt.STATE_PLAYER_STOP) return;
        if (TextUtils.isEmpty(result) || activity.videoPlayer == null) {
            activity.showPlayErrorPopup();
            return;
        }
        activity.videoPlayer.play(result);
        activity.setStatePlayer(BoraAt.STATE_PLAYER_PLAYING);
    }
}
