// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a decoder's reuse evaluation, handed on with a format.
package com.naver.ads.internal.video;

public class yc {
}
