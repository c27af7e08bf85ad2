// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player that ReleaseRunner releases (a) or lets go (u).
package com.naver.ads.internal.video;

public class po {
    public static void a(po target) {
    }

    public void u() {
    }
}
