// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's playback parameters, handed to u30.
package com.naver.ads.internal.video;

public interface wp {
}
