/*
 * Seek bar listener for the clip player controls. A user drag seeks the player. Every progress
 * change refreshes the time label above the thumb and slides it along the bar, keeping it inside
 * the bar's width.
 */
package com.selrelix.zenneto.viewmodels;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelix.zenneto.ui.common.view.MediaSeekBar;
import com.google.android.exoplayer2.Player;

public final class SeekBarChangeListener extends MediaSeekBar.TouchTrackingListener {
    public final ClipPlayerViewModel.PlayerControls playerView;

    public SeekBarChangeListener(ClipPlayerViewModel.PlayerControls playerControls) {
        this.playerView = playerControls;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        MediaSeekBar mediaSeekBar;
        TextView seekBarThumb;
        ClipPlayerViewModel.ClipPlayer clipPlayer = this.playerView.getPlayer();
        // Without a clip player and its player, nothing happens, not even the label update.
        if (clipPlayer != null) {
            Player player = clipPlayer.getPlayer();
            if (player != null) {
                if (fromUser) {
                    // The progress value goes to seekTo as a position, so the bar's range must be
                    // in the player's time units. Programmatic changes do not seek.
                    player.seekTo(progressValue);
                }
                mediaSeekBar = this.playerView.getSeekBar();
                if (mediaSeekBar != null) {
                    ClipPlayerViewModel.PlayerControls playerControls = this.playerView;
                    seekBarThumb = playerControls.getSeekBarThumb();
                    // A hidden label is neither updated nor moved.
                    if (seekBarThumb == null || seekBarThumb.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    seekBarThumb.setText(playerControls.getTimeString(mediaSeekBar));
                    // This gives the thumb centre in pixels: progress 50 of max 100 on a 400 px
                    // bar gives 200.
                    float progress = (float) mediaSeekBar.getProgress() / mediaSeekBar.getMax() * mediaSeekBar.getWidth();
                    // Keep the thumb label inside the bounds of the seek bar
                    float translationX;
                    // Take a 60 px label on a 400 px bar. A centre of 20 is at most 30, so the
                    // label sits at 0. A centre of 200 gives 200 minus 30, which is 170. A centre
                    // of 390 is at least 370, so the label is pinned at 400 minus 60, which is
                    // 340. The comparisons use integer halves, so a 61 px label compares against
                    // 30 but is offset by 30.5.
                    if (progress <= seekBarThumb.getWidth() / 2) {
                        translationX = 0.0f;
                    } else {
                        float offset;
                        if (progress >= mediaSeekBar.getWidth() - seekBarThumb.getWidth() / 2) {
                            progress = mediaSeekBar.getWidth();
                            offset = seekBarThumb.getWidth();
                        } else {
                            offset = (float) seekBarThumb.getWidth() / 2;
                        }
                        translationX = progress - offset;
                    }
                    seekBarThumb.setTranslationX(translationX);
                    return;
                }
                return;
            }
            return;
        }
    }
}
