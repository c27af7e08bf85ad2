// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's logger: a hands a level and a listener on.
package com.naver.ads.internal.video;

public class md {
    public static void a(int level, pf.a_2 listener) {
    }
}
