/*
 * Passes one DecoderCounters object to the audio event dispatcher when run() executes. N picks the
 * static method: 0 calls d, and any other value calls h.
 */
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.decoder.DecoderCounters;

// Runnable whose dispatcher call is chosen by N.
public final class g_2 implements Runnable {
    public final DecoderCounters P;
    public final AudioRendererEventListener.EventDispatcher O;
    public final int N;

    public g_2(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int taskType) {
        this.N = taskType;
        this.O = dispatcher;
        this.P = decoderCounters;
    }

    @Override
    public final void run() {
        switch (N) {
            case 0:
                AudioRendererEventListener.EventDispatcher.d(O, P);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.h(O, P);
                return;
        }
    }
}
