// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player whose unset time (UnsetTimeHelper) is the minimum long plus one.
package com.naver.ads.internal.video;

public interface d6_2 {
}
