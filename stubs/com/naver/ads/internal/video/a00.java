// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's state that bi hands to an f00.g_2.
package com.naver.ads.internal.video;

public class a00 {
}
