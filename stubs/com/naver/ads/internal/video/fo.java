// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an HLS extractor of the player.
package com.naver.ads.internal.video;

public class fo {
}
