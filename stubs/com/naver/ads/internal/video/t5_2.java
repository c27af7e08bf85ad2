// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a chunk source of the player (SinkHelper); c_2 is its session's listener.
package com.naver.ads.internal.video;

public class t5_2 {
    public interface c_2 {
    }
}
