// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a transfer listener of a data source; a_2 is told of a transfer's start (a), progress (b) and end (c).
package com.naver.ads.internal.video;

public interface gv {
    interface a_2 {
        void a(gv source, ys dataSpec, tu stats);

        void b(gv source, ys dataSpec, tu stats);

        void c(gv source, ys dataSpec, tu stats);
    }
}
