// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a request source; c_2 gives its request configuration (jc).
package com.naver.ads.internal.video;

public interface vo {
    interface c_2 {
        jc a_6();
    }
}
