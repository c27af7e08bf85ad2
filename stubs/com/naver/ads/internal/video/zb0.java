// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a multimap of the player whose items (a_6) and entries (b_5) of a key IterableHelper3 reads.
package com.naver.ads.internal.video;

public class zb0 {
    public Iterable a_6(Object key) {
        return java.util.Collections.emptyList();
    }

    public Iterable b_5(Object key) {
        return java.util.Collections.emptyList();
    }
}
