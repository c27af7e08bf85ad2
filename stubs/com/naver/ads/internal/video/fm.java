// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's DRM source factory: c gives the source of a scheme's UUID.
package com.naver.ads.internal.video;

import java.util.UUID;

public class fm {
    public static yh c(UUID uuid) {
        return null;
    }
}
