/*
 * Seek bar that follows media playback, through a MediaControllerCompat or in standalone mode
 * through a ValueAnimator that runs linearly from the current position to the maximum. Each
 * constructor installs a MediaSeekBarListener as the only real change listener. It forwards events
 * to the optional TouchTrackingListener and writes tracking state, position and seeks back into
 * this bar. In standalone mode, startStandAlone sets position, max and speed and starts the
 * animator, and stopProgress cancels it. resumeProgress restarts it from m_currentPosition, which
 * the listener updates when a drag ends.
 */
package com.selrelix.zenneto.ui.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import ui.behavior.MediaControllerCallback;

/**
 * Enhanced SeekBar that animates to follow the current track's progress.
 */

public class MediaSeekBar extends AppCompatSeekBar {

    /**
     * Supplies empty start and stop callbacks, so a subclass only has to implement
     * onProgressChanged.
     */
    public static abstract class TouchTrackingListener implements
            OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}

    }

    public MediaControllerCompat mediaController;

    public ValueAnimator progressAnimator;
    /**
     * True while the user drags with touch enabled; set and cleared only by MediaSeekBarListener.
     */
    public boolean m_tracking = false;
    /**
     * Start value of the most recent animation, used to work out the remaining time.
     */
    public int m_progress = 0;
    /**
     * Written only by the listener at the end of a standalone drag; resumeProgress restarts from
     * it.
     */
    public int m_currentPosition = 0;
    public int m_duration = 0;
    /**
     * Playback rate; the remaining duration is divided by it to get the animator's length.
     */
    public float m_speed = 1.0f;
    public TouchTrackingListener m_progressListener = null;

    public MediaMetadataCompat metadata;
    public MediaControllerCallback controllerCallback;
    public boolean standAlone = false;
    public boolean touchEnabled = true;

    public MediaSeekBar(Context context) {
        super(context);
        MediaSeekBarListener progressListener = new MediaSeekBarListener(this);
        super.setOnSeekBarChangeListener(progressListener); // the progress listener will invoke further listeners
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MediaSeekBarListener progressListener = new MediaSeekBarListener(this);
        super.setOnSeekBarChangeListener(progressListener); // the progress listener will invoke further listeners
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MediaSeekBarListener progressListener = new MediaSeekBarListener(this);
        super.setOnSeekBarChangeListener(progressListener); // the progress listener will invoke further listeners
    }

    /**
     * Always throws; outside code registers through setOnProgressChangedListener instead.
     */
    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        throw new UnsupportedOperationException("Cannot add listeners to a MediaSeekBar");
    }

    public void setOnProgressChangedListener(TouchTrackingListener listener) {
        m_progressListener = listener;
    }

    /**
     * A non-null controller gets a newly created callback registered on it. Null unregisters the
     * callback from the previous controller and drops it. The field is replaced in both cases.
     */
    public void setMediaController(MediaControllerCompat mediaController) {
        if (mediaController != null) {
            controllerCallback = new MediaControllerCallback(this);
            mediaController.registerCallback(controllerCallback);
        } else if (this.mediaController != null) {
            this.mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
        }
        this.mediaController = mediaController;
    }

    @Override
    synchronized public void setProgress(int progress) {
        super.setProgress(progress);
    }

    public boolean isTracking() {
        return m_tracking;
    }

    public int getCurrentPosition() {
        return m_currentPosition;
    }

    public int getDuration() {
        return m_duration;
    }

    /**
     * With standalone mode off this only stops any running animation.
     */
    public void startStandAlone(final int currentPosition, final int duration, final float playSpeed) {

        if(!standAlone) {
            stopProgress();
            return;
        }

        setProgress(currentPosition);
        setMax(duration);

        m_progress = currentPosition;
        m_duration = duration;
        m_speed = playSpeed;

        // A new callback is created on every call and serves as the animator's update listener.
        controllerCallback = new MediaControllerCallback(this);

        // A running animator is left alone, though the progress, max and speed fields above are
        // still updated.
        if (progressAnimator == null || !progressAnimator.isRunning()) {
            // Example: max 60000, progress 15000, speed 1.5 gives 30000 ms. At or past the end the
            // value is 0 or less, and no animator starts.
            int timeToEnd = (int) ((getMax() - m_progress) / m_speed);

            if (timeToEnd > 0) {
                progressAnimator = ValueAnimator.ofInt(m_progress, getMax())
                        .setDuration(timeToEnd);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.addUpdateListener(controllerCallback);
                progressAnimator.start();
            }
        }
    }
    public void setStandAlone(boolean standAlone) {
        this.standAlone = standAlone;
    }

    /**
     * No-op until a callback exists, from startStandAlone or setMediaController.
     */
    public void resumeProgress() {
        if(controllerCallback == null) return;
        m_progress = m_currentPosition;
        setProgress(m_progress);

        int timeToEnd = (int) ((getMax() - m_progress) / m_speed);
        if (timeToEnd > 0) {
            progressAnimator = ValueAnimator.ofInt(m_progress, getMax()).setDuration(timeToEnd);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(controllerCallback);
            progressAnimator.start();
        }
    }

    /**
     * Detaches the callback, cancels the animator and drops it, so the next start builds a fresh
     * one.
     */
    public void stopProgress() {
        if (progressAnimator != null) {
            if(controllerCallback != null){
                progressAnimator.removeUpdateListener(controllerCallback);
            }

            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Does nothing unless a controller is set; afterwards both the controller and the callback are
     * null.
     */
    public void disconnectController() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
            mediaController = null;
        }
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * When false, MediaSeekBarListener neither marks tracking nor seeks on drags, though the outer
     * listener still gets every event.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
