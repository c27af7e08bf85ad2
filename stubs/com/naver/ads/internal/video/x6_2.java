// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener group; f_2 is told of an event, with nothing to do by default.
package com.naver.ads.internal.video;

public interface x6_2 {
    interface f_2 {
    }
}
