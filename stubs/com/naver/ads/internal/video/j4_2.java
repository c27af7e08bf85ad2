// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media format's extractors (g: none here).
package com.naver.ads.internal.video;

public class j4_2 {
    public static li[] g() {
        return new li[0];
    }
}
