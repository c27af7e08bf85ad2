// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player made for a buffer (a_2).
package com.naver.ads.internal.video;

public class x00 {
    public interface a_2 {
        x00 a(g00 buffer);
    }
}
