// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a sink that values are written into (what a qn's writes answer).
package com.naver.ads.internal.video;

public interface p00 {
}
