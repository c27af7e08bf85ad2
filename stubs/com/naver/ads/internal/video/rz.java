// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's default jc, made by DefaultFactory.
package com.naver.ads.internal.video;

public class rz implements jc {
}
