// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media format's extractors (e: none here); a tells whether a frame header is of its kind (never here).
package com.naver.ads.internal.video;

public class fw {
    public static li[] e() {
        return new li[0];
    }

    public static boolean a(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
