// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an ad manager of the player; a_2 is told of its events.
package com.naver.ads.internal.video;

public class v3_2 {
    public interface a_2 {
    }
}
