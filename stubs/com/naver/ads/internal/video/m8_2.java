// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener of the player: told of a listener (a) and of an event with no values (b).
package com.naver.ads.internal.video;

public interface m8_2 {
    void a(Object listener);

    void b();
}
