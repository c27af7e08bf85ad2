// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a source of lists, empty by default.
package com.naver.ads.internal.video;

public interface av {
}
