// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener of the player's playback parameters (wp).
package com.naver.ads.internal.video;

public interface u30 {
    void a(wp parameters);
}
