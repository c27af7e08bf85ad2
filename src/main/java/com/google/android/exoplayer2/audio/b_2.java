package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

// Default listener hooks; only the input format change is forwarded.
public abstract class b_2 {
    /**
     * Empty by default; an implementation that wants the decoder initialization event must
     * override it.
     */
    public static void a(AudioRendererEventListener listener, String name, long first, long second) {}

    public static void b(AudioRendererEventListener listener, String name) {}

    public static void c(AudioRendererEventListener listener, DecoderCounters counters) {}

    public static void d(AudioRendererEventListener listener, DecoderCounters counters) {}

    public static void e(AudioRendererEventListener listener, Format format) {}

    /**
     * The decoder reuse evaluation is dropped, so listeners that only handle the single-argument
     * format change still see every input format.
     */
    public static void f(AudioRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        listener.onAudioInputFormatChanged(format);
    }

    /**
     * Each of these hooks ignores its arguments and returns at once.
     */
    public static void g(AudioRendererEventListener listener, long value) {}

    public static void h(AudioRendererEventListener listener, Exception exception) {}

    public static void i(AudioRendererEventListener listener, int count, long first, long second) {}

    public static void j(AudioRendererEventListener listener, boolean flag) {}
}
