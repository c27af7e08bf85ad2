/*
 * Runnable that recomputes the music player's current position, republishes it, and reschedules
 * itself while the view model stays active. Kind 0 feeds mediaPosition every 100 ms. Any other
 * kind feeds mediaPositionLongDelayed every 1000 ms. Both read the view model's shared
 * playbackState and post on its handler.
 */
package com.selrelix.zenneto.viewmodels;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

public final class PositionUpdater implements Runnable {
    public final int kind;
    public final MusicPlayerViewModel $controller;

    public PositionUpdater(MusicPlayerViewModel musicPlayerViewModel, int id) {
        this.kind = id;
        this.$controller = musicPlayerViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MusicPlayerViewModel controller = this.$controller;
                PlaybackStateCompat playbackState = controller.playbackState;
                long currentPosition;
                // Any state but playing uses the stored position unchanged.
                if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    // Extrapolate the position from the last update while playing
                    long elapsed = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
                    float lastPosition = playbackState.getPosition();
                    // The sum is a float, so the cast to long truncates any fraction.
                    currentPosition = (long) (playbackState.getPlaybackSpeed() * elapsed + lastPosition);
                } else {
                    currentPosition = playbackState.getPosition();
                }
                MutableLiveData mediaPosition = controller.getMediaPosition();
                Long value = (Long) mediaPosition.getValue();
                // Posting only on change keeps observers from firing every tick while paused. A
                // null value always gets the first post.
                if (value == null || value.longValue() != currentPosition) {
                    mediaPosition.postValue(currentPosition);
                }
                if (controller.isActive) {
                    // A new runnable of the same kind is posted each time, so the loop ends at the
                    // first tick where isActive is false.
                    controller.handler.postDelayed(new PositionUpdater(controller, 0), 100L);
                }
                return;
            }
            default: {
                MusicPlayerViewModel controller = this.$controller;
                PlaybackStateCompat playbackState = controller.playbackState;
                long currentPosition;
                if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    // Extrapolate the position from the last update while playing
                    long elapsed = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
                    float lastPosition = playbackState.getPosition();
                    currentPosition = (long) (playbackState.getPlaybackSpeed() * elapsed + lastPosition);
                } else {
                    currentPosition = playbackState.getPosition();
                }
                MutableLiveData mediaPositionLongDelayed = controller.getMediaPositionLongDelayed();
                Long value = (Long) mediaPositionLongDelayed.getValue();
                if (value == null || value.longValue() != currentPosition) {
                    mediaPositionLongDelayed.postValue(currentPosition);
                }
                if (controller.isActive) {
                    // This is the same loop as kind 0 at one tenth the rate, writing to the
                    // separate delayed position holder.
                    controller.handler.postDelayed(new PositionUpdater(controller, 1), 1000L);
                }
                return;
            }
        }
    }
}
