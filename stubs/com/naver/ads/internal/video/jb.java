// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a factory of the player's extractors.
package com.naver.ads.internal.video;

public interface jb {
    li[] a();
}
