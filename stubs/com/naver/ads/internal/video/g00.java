// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a sample buffer that a chunk or byte handler is given (b: the empty one).
package com.naver.ads.internal.video;

public class g00 {
    public static final g00 b = new g00();
}
