// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video renderer's event recorder (EventRecorders); a_2 is its listener, told of dropped frames (a), frame offsets (b) and decoder counters (c, d).
package com.naver.ads.internal.video;

public class lc0 {
    public interface a_2 {
        void a(long timeMs, int count);

        void b(int count, long timeMs);

        void c(uc counters);

        void d(uc counters);
    }
}
