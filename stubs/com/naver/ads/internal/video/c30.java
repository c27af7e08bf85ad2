// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's listener registry; nothing plays here, so no listener is told anything.
package com.naver.ads.internal.video;

public class c30 {
    public interface c_2 {
    }

    public static void a(c_2 listener) {
    }
}
