// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a factory of the player's parts (a).
package com.naver.ads.internal.video;

public class gw {
    public static li[] f() {
        return new li[0];
    }

    public static Object a(a90 input) {
        return null;
    }
}
