// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a holder of the player whose default part (b) ObjectFactory gives.
package com.naver.ads.internal.video;

public class ee {
    public static Object b() {
        return null;
    }
}
