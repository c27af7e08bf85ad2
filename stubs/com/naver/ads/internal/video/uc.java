// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a renderer's decoder counters, handed to s5_2.a_2.
package com.naver.ads.internal.video;

public class uc {
}
