// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a data source; b_2 resolves the address it is asked for.
package com.naver.ads.internal.video;

public interface s20 {
    interface b_2 {
    }
}
