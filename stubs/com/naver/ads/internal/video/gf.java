// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a playback session; d_2 is its listener.
package com.naver.ads.internal.video;

public class gf {
    public interface d_2 {
    }
}
