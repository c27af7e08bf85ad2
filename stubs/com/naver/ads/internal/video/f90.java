// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a sample stream: reads a sample (a) or writes one (a); none is read here.
package com.naver.ads.internal.video;

public class f90 {
    public int a(gc input, int additionalSpace, boolean loadingFinished, int flags) {
        return 0;
    }

    public void a(bz buffer, int readFlags, int flags) {
    }
}
