// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's frame-size check; a_2 is asked whether five sizes fit. Nothing plays here, so none fits.
package com.naver.ads.internal.video;

public class dp {
    public interface a_2 {
        boolean a(int p1, int p2, int p3, int p4, int p5);
    }

    public static boolean b(int p1, int p2, int p3, int p4, int p5) {
        return false;
    }
}
