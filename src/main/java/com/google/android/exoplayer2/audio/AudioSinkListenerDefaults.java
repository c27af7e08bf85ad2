/*
 * Each method takes the listener first and ignores every argument, including a null exception or
 * listener.
 */
package com.google.android.exoplayer2.audio;

// Default sink listener hooks that do nothing.
public abstract class AudioSinkListenerDefaults {
    public static void onAudioSinkError(AudioSink.Listener listener, Exception ex) {
    }
    public static void onOffloadBufferEmptying(AudioSink.Listener listener) {
    }
    public static void onOffloadBufferFull(AudioSink.Listener listener, long timeMs) {
    }
    public static void onPositionAdvancing(AudioSink.Listener listener, long timeMs) {
    }
}
