// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// hands a response info on to the player; nothing plays here, so it goes no further.
package com.naver.ads.internal.video;

public final class bi {
    public static void c(f00.g_2 info) {
    }
}
