// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's track selector, told of new track selection parameters (k30), and to invalidate its
// selections (q, r).
package com.naver.ads.internal.video;

public interface y00 {
    void b(k30 parameters);

    void q();

    void r();
}
