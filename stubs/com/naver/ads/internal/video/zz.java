// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the track info that ai hands out (ChildAccessor).
package com.naver.ads.internal.video;

public class zz {
}
