// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media source; b_2 names one of its media periods.
package com.naver.ads.internal.video;

public interface fv {
    interface b_2 {
    }
}
