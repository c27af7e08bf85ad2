/*
 * Single change listener that a MediaSeekBar installs on itself. It forwards each event to the
 * bar's optional TouchTrackingListener and, while touch is enabled, keeps the bar's tracking flag
 * and position in step with user drags.
 */
package com.selrelix.zenneto.ui.common.view;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

public final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaSeekBar mediaSeekBar;

    public MediaSeekBarListener(final MediaSeekBar ms_seekBar) {
        mediaSeekBar = ms_seekBar;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (mediaSeekBar.m_progressListener != null) {
            mediaSeekBar.m_progressListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        if(mediaSeekBar.touchEnabled) {
            mediaSeekBar.m_tracking = true;
        }

        if (mediaSeekBar.m_progressListener != null) {
            mediaSeekBar.m_progressListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // At the end of a drag this seeks the controller, if one is present, to the final progress
        // and clears tracking. In standalone mode it also stores the position for resumeProgress.
        if(mediaSeekBar.touchEnabled) {
            MediaControllerCompat.TransportControls controls = (mediaSeekBar.mediaController == null ?
                    null : mediaSeekBar.mediaController.getTransportControls());
            if (controls != null) {
                controls.seekTo(mediaSeekBar.getProgress());
            }

            mediaSeekBar.m_tracking = false;

            if(mediaSeekBar.standAlone) {
                mediaSeekBar.m_currentPosition = mediaSeekBar.getProgress();
            }
        }

        // The outer listener is notified even when touch is disabled.
        if (mediaSeekBar.m_progressListener != null) {
            mediaSeekBar.m_progressListener.onStopTrackingTouch(seekBar);
        }
    }

}
