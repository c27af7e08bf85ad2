// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a multimap of the player: a key's values (a_6, get_2), their replacement (a_7) and all values (c_5).
package com.naver.ads.internal.video;

import java.util.Collection;
import java.util.Collections;

public class z30 {
    public Collection a_6(Object key) {
        return Collections.emptyList();
    }

    public Collection a_7(Object key, Iterable values) {
        return Collections.emptyList();
    }

    public Collection c_5() {
        return Collections.emptyList();
    }

    public Collection get_2(Object key) {
        return Collections.emptyList();
    }
}
