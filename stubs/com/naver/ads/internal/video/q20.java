// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a component; d_2 is an action with two steps, a and b.
package com.naver.ads.internal.video;

public interface q20 {
    interface d_2 {
        void a();

        void b();
    }
}
