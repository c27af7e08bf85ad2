// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a sample buffer that a sample stream writes (ExceptionPassthroughHelper).
package com.naver.ads.internal.video;

public class bz {
}
