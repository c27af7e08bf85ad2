// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a predicate of the player (b).
package com.naver.ads.internal.video;

public interface m00 {
    boolean b(Object value);
}
