// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a playback error of the player.
package com.naver.ads.internal.video;

public class s3_2 {
}
