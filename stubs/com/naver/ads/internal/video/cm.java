// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// one of the player's extractor sets; the player's extractors are not in the project, so it is empty.
package com.naver.ads.internal.video;

public final class cm {
    public Object a(a90 input) {
        return null;
    }

    public static li[] e() {
        return new li[0];
    }
}
