// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an input that gw makes a part from.
package com.naver.ads.internal.video;

public class a90 {
}
