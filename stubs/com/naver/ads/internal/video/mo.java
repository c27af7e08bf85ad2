// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media player's options.
package com.naver.ads.internal.video;

public class mo {
}
