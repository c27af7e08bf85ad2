// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video renderer's codec adapter; c_2 is told of rendered frames.
package com.naver.ads.internal.video;

public interface gu {
    interface c_2 {
    }
}
