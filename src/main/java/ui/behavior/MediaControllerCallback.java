package ui.behavior;

import android.animation.ValueAnimator;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.animation.LinearInterpolator;

import com.selrelix.zenneto.ui.common.view.MediaSeekBar;

/**
 * Moves a MediaSeekBar with the session: the metadata gives the bar its length (its duration), a playing state
 * runs the bar to its end at the playback speed, any other state stops it where it is. While the
 * user drags the thumb the running animation is dropped. The bar's current position follows its progress.
 */
public final class MediaControllerCallback extends MediaControllerCompat.Callback
        implements ValueAnimator.AnimatorUpdateListener {
    private final MediaSeekBar seekBar;

    public MediaControllerCallback(MediaSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        seekBar.stopProgress();
        if (state == null) return;
        int progress = (int) state.getPosition();
        seekBar.setProgress(progress);
        seekBar.m_progress = progress;
        seekBar.m_currentPosition = progress;
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            float speed = state.getPlaybackSpeed() > 0 ? state.getPlaybackSpeed() : 1.0f;
            int timeToEnd = (int) ((seekBar.getMax() - progress) / speed);
            if (timeToEnd > 0) {
                seekBar.progressAnimator = ValueAnimator.ofInt(progress, seekBar.getMax()).setDuration(timeToEnd);
                seekBar.progressAnimator.setInterpolator(new LinearInterpolator());
                seekBar.progressAnimator.addUpdateListener(this);
                seekBar.progressAnimator.start();
            }
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        seekBar.metadata = metadata;
        int max = metadata != null ? (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0;
        seekBar.setProgress(0);
        seekBar.setMax(max);
        seekBar.m_duration = max;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (seekBar.isTracking()) {
            animation.cancel();
            return;
        }
        int value = (int) animation.getAnimatedValue();
        seekBar.m_progress = value;
        seekBar.m_currentPosition = value;
        seekBar.setProgress(value);
    }
}
