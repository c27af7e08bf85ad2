// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an ad display container; c_2 is one of its slots.
package com.naver.ads.internal.video;

public class f0_2 {
    public interface c_2 {
    }
}
