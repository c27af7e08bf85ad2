// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a byte source of the player (ByteDataHelper); g_2 gives one for a DRM scheme's UUID.
package com.naver.ads.internal.video;

import java.util.UUID;

public class yh {
    public interface g_2 {
        yh a(UUID uuid);
    }
}
