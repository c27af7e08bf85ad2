// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an item that a retry policy weighs (BackoffHelper).
package com.naver.ads.internal.video;

public class r9 {
}
