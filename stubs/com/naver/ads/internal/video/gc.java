// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a format holder that a sample stream reads into.
package com.naver.ads.internal.video;

public class gc {
}
