// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a view's touch handling; a_2 does not take touches by default.
package com.naver.ads.internal.video;

public interface y80 {
    interface a_2 {
    }
}
