// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player made by a factory (a_2).
package com.naver.ads.internal.video;

public interface jc {
    interface a_2 {
        jc a();
    }
}
