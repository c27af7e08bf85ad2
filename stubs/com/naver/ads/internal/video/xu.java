// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the x00 that MultiFactory makes for a buffer.
package com.naver.ads.internal.video;

public class xu extends x00 {
    public xu(g00 buffer) {
    }
}
