// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media format's extractors (d: none here).
package com.naver.ads.internal.video;

public class tj {
    public static li[] d() {
        return new li[0];
    }
}
