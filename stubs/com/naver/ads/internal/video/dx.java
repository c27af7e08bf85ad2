// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a keyed collection: the items of a key (a_6) and the same in order (b_5).
package com.naver.ads.internal.video;

public interface dx {
    Iterable a_6(Object key);

    Iterable b_5(Object key);
}
