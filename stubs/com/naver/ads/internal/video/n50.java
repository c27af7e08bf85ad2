// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a map read through its keys.
package com.naver.ads.internal.video;

import java.util.Set;

public interface n50 {
    Set a();
}
