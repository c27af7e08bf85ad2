// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the track selection parameters handed to y00.
package com.naver.ads.internal.video;

public interface k30 {
}
