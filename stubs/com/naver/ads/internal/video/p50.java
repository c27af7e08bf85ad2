// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a set multimap of the player: a key's values (a_8, get_3) and their replacement (a_9).
package com.naver.ads.internal.video;

import java.util.Collections;
import java.util.Set;

public class p50 {
    public Set a_8(Object key) {
        return Collections.emptySet();
    }

    public Set a_9(Object key, Iterable values) {
        return Collections.emptySet();
    }

    public Set get_3(Object key) {
        return Collections.emptySet();
    }
}
