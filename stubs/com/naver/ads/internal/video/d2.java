// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an object whose fields (among them its e_2 and l_2 entries) the CAS helpers swap through Unsafe.
package com.naver.ads.internal.video;

public class d2 {
    public static class e_2 {
    }

    public static class l_2 {
    }
}
