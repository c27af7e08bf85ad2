/*
 * Mirrors media playback state onto MainAct's mini player, showing it as playing only for
 * STATE_PLAYING.
 */
package app.callbacks;

import android.support.v4.media.session.PlaybackStateCompat;

import app.playback.PlaybackStateListener;

import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.common.view.CommonPlayerView;

public final class MiniPlayerStateListener implements PlaybackStateListener {

    public final MainAct activity;

    public MiniPlayerStateListener(final MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackStateCompat state) {
        if (activity.getMiniPlayer() == null) {
            return;
        }

        // A null state keeps 0, which is STATE_NONE, so the mini player shows as not playing.
        int playbackState = 0;
        if (state != null) {
            playbackState = state.getState();
        }

        CommonPlayerView player = activity.getMiniPlayer();
        // getMiniPlayer() is read again, so it is rechecked here even though it was non-null
        // above.
        if (player != null) {
            player.setPlayState(playbackState == PlaybackStateCompat.STATE_PLAYING);
        }
    }
}
