// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a timestamp adjuster of the player.
package com.naver.ads.internal.video;

public class u80 {
}
