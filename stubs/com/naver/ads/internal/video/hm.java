// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a function of the player (b).
package com.naver.ads.internal.video;

public interface hm {
    Object b(Object input);
}
