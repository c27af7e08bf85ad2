// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player whose default track list EmptyListProvider gives.
package com.naver.ads.internal.video;

public class t3_2 {
}
