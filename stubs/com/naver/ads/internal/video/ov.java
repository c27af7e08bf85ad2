// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's audio attributes; b_2 is a source of them.
package com.naver.ads.internal.video;

public class ov {
    public interface b_2 {
    }
}
