// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a renderer's metadata.
package com.naver.ads.internal.video;

public class ow {
}
