package com.selrelix.zenneto;

/** A video (no artwork to show) plays in OnairAt's video view. */
public class PlayBestRunnable implements Runnable {
    public final OnairAt activity;

    public PlayBestRunnable(OnairAt activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.start();
    }
}
