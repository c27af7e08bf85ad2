/*
 * SeekBar listener for EpisodeListFragment that, while the user drags, updates only the
 * current-time label from the bar position. Nothing in this method changes playback.
 */
package app.podcast.detail2;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelix.zenneto.ui.common.view.MediaSeekBar.TouchTrackingListener;
import app.databinding.PodcastPlayerBinding;
import app.podcast2.AppUtilsKt;

// ==========================================================================
// SeekBar 리스너: 사용자가 움직일 때 현재 시간 라벨만 갱신.
// ==========================================================================
public final class SeekBarProgressListener extends TouchTrackingListener {
    public final EpisodeListFragment controller;

    public SeekBarProgressListener(EpisodeListFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are skipped, so the label is not touched when code moves
        // the bar.
        if (!fromUser) {
            return;
        }
        PodcastPlayerBinding binding = controller.binding;
        if (binding != null) {
            TextView currentText = binding.podcastPlayerTimeCurrent;
            if (currentText != null) {
                // progress is passed unchanged to timestampToMSS, so the bar's units must match
                // what that formatter expects.
                currentText.setText(AppUtilsKt.timestampToMSS(progress));
            }
        }
    }
}
