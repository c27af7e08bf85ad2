// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a content source read as a map (e_4) and as its keys (f_5).
package com.naver.ads.internal.video;

import java.util.Map;
import java.util.Set;

public interface x20 {
    Map e_4();

    Set f_5();
}
