/*
 * Static forms of the listener's default method bodies, each taking the listener as its first
 * argument. All are empty except the three-argument input format change, which drops the reuse
 * evaluation and calls the listener's two-argument form.
 */
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

// Default listener hooks; only the input format change is forwarded.
public abstract class AudioRendererEventListenerDefaults {
    public static void onAudioDecoderInitialized(AudioRendererEventListener listener, String name, long first, long second) {}

    public static void onAudioDecoderReleased(AudioRendererEventListener listener, String name) {}

    public static void onAudioDisabled(AudioRendererEventListener listener, DecoderCounters counters) {}

    public static void onAudioEnabled(AudioRendererEventListener listener, DecoderCounters counters) {}

    public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format format) {}

    /**
     * Forwards only the format, so a listener that implements just the two-argument method still
     * receives format changes reported through this overload.
     */
    public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        listener.onAudioInputFormatChanged(format);
    }

    public static void onAudioPositionAdvancing(AudioRendererEventListener listener, long value) {}

    public static void onAudioSinkError(AudioRendererEventListener listener, Exception exception) {}

    public static void onAudioUnderrun(AudioRendererEventListener listener, int count, long first, long second) {}

    public static void onSkipSilenceEnabledChanged(AudioRendererEventListener listener, boolean flag) {}
}
