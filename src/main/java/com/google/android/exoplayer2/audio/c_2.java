/*
 * Defers one call to a target object until run() executes, passing along an int and two long
 * values. N picks the target: 0 goes to the audio event dispatcher, 1 to d6_2.a_2.a_3, and any
 * other value to an s5_2.a_2 callback.
 */
package com.google.android.exoplayer2.audio;

import com.naver.ads.internal.video.d6_2;
import com.naver.ads.internal.video.s5_2;

// Runnable whose target and call are chosen by N.
public final class c_2 implements Runnable {
    public final long P;
    public final long Q;
    public final Object R;
    public final int O;
    public final int N;

    public c_2(Object target, long elapsedMs, long bufferedMs, int index, int taskType) {
        this.N = taskType;
        this.R = target;
        this.O = index;
        this.P = elapsedMs;
        this.Q = bufferedMs;
    }

    @Override
    public final void run() {
        // Each branch casts R to its own type, so a target that does not match N throws
        // ClassCastException when run() executes.
        switch (N) {
            case 0:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.R, O, P, Q);
                return;
            case 1:
                d6_2.a_2.a_3.a((d6_2.a_2.a_3.a_4) this.R, O, P, Q);
                return;
            default:
                ((s5_2.a_2) this.R).a(O, P, Q);
                return;
        }
    }

}
