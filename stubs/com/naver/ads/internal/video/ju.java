// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a codec's info, ranked by mu.
package com.naver.ads.internal.video;

public class ju {
}
