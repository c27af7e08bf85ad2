package com.google.android.exoplayer2.audio;

// Default sink listener hooks that do nothing.
public abstract class i_2 {
    /**
     * Empty hooks; a listener that needs these sink events must override them.
     */
    public static void a(AudioSink.Listener listener, Exception ex) {
    }
    public static void b(AudioSink.Listener listener) {
    }
    public static void c(AudioSink.Listener listener, long timeMs) {
    }
    public static void d(AudioSink.Listener listener, long timeMs) {
    }
}
