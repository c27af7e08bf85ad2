// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a set read as its sorted keys (a_7).
package com.naver.ads.internal.video;

import java.util.SortedSet;

public interface m50 {
    SortedSet a_7();
}
