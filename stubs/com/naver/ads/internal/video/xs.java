// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener of media durations, with nothing to do by default.
package com.naver.ads.internal.video;

public interface xs {
}
