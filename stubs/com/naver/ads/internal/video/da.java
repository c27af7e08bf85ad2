// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an input that an analytics collector (bd) is made from.
package com.naver.ads.internal.video;

public class da {
}
