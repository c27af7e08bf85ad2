package com.selrelix.zenneto;

import android.media.MediaPlayer;

import com.selrelix.zenneto.log.UsageTracker;

import logging.Logger;

/**
 * When the media player reports it is prepared, this listener stops bora playback and resets usage
 * tracking.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public BoraAt boraAt;

    @Override
    public void onPrepared(MediaPlayer player) {
        if (player != null) {
            try {
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // boraAt must be set before preparation, since it is used here without a null check.
        boraAt.stopBora();
        UsageTracker.getInstance(boraAt.getApplicationContext()).reset();
    }
}
