// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's immutable lists; j() is the empty one.
package com.naver.ads.internal.video;

import java.util.Collections;
import java.util.List;

public class tp {
    public static List j() {
        return Collections.emptyList();
    }
}
