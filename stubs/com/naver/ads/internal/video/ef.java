// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's format and audio-attribute events: a hands one on.
package com.naver.ads.internal.video;

public class ef {
    public static void d() {
    }

    public static void a(cc format) {
    }

    public static void a(ov audioAttributes) {
    }
}
