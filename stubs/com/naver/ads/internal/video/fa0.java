// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media format's extractors (e: none here).
package com.naver.ads.internal.video;

public class fa0 {
    public static li[] e() {
        return new li[0];
    }
}
