// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's release queue: a hands an object on.
package com.naver.ads.internal.video;

public class r50 {
    public static void a(Object obj) {
    }
}
