package com.selrelix.zenneto.log;

import android.content.Context;

import analytics.raas.UserTrackingManager;

/**
 * Measures how long a live channel is listened to or watched: send opens a session when playback starts, reset
 * closes it and reports its length in seconds through UserTrackingManager.sendListening.
 */
public class UsageTracker {
    private static UsageTracker instance;

    private final Context context;
    private String name;
    private String channel;
    private String vodId;
    private long startedAt;

    private UsageTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UsageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new UsageTracker(context);
        }
        return instance;
    }

    /** Drops the shared instance without reporting. */
    public static synchronized void release() {
        instance = null;
    }

    /** Starts a session; an open one is reported first. */
    public synchronized void send(String name, String channel, String vodId) {
        reset();
        this.name = name;
        this.channel = channel;
        this.vodId = vodId;
        this.startedAt = System.currentTimeMillis();
    }

    /** The program on air changed while listening: the open session is reported and goes on for the new program. */
    public synchronized void setProgram(String vodId) {
        if (startedAt == 0) {
            return;
        }
        send(name, channel, vodId);
    }

    /** Ends the open session, if any, and reports how long it lasted. */
    public synchronized void reset() {
        if (startedAt == 0) {
            return;
        }
        long seconds = (System.currentTimeMillis() - startedAt) / 1000;
        startedAt = 0;
        new UserTrackingManager(context).sendListening(name, channel, vodId, String.valueOf(seconds));
    }
}
