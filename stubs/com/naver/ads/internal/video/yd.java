// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player that ObjectFactory makes.
package com.naver.ads.internal.video;

public class yd {
}
