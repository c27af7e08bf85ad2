// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's ad response info; g_2 is told the response was shown (b) or closed (c).
package com.naver.ads.internal.video;

public class f00 {
    public interface g_2 {
        void b();

        void c();
    }
}
