/*
 * Holds a target, a String and two long values, and forwards all three values to the target when
 * run() executes. N picks the call: 0 goes to the audio event dispatcher, 1 to the video event
 * dispatcher, 2 to an lc0.a_2 callback, and any other value to an s5_2.a_2 callback.
 */
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.naver.ads.internal.video.lc0;
import com.naver.ads.internal.video.s5_2;

// Runnable whose target and call are chosen by N.
public final class e_2 implements Runnable {
    public final String O;
    public final long P;
    public final long Q;
    public final Object R;
    public final int N;

    public e_2(Object target, String name, long elapsedMs, long bufferedMs, int taskType) {
        this.N = taskType;
        this.R = target;
        this.O = name;
        this.P = elapsedMs;
        this.Q = bufferedMs;
    }

    @Override
    public final void run() {
        // R is cast inside each branch, so it must have the type that N selects or run() throws
        // ClassCastException.
        switch (N) {
            case 0:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.R, O, P, Q);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.R, this.O, this.P, this.Q);

                return;
            case 2:

                    ((lc0.a_2) this.R).b(O, P, Q);

                return;
            default:
                ((s5_2.a_2) this.R).b(O, P, Q);
                return;
        }
    }

}
