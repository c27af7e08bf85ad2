// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a request's maps: headers (a_6), parameters (b_5), cookies (c_5), attributes (d_5).
package com.naver.ads.internal.video;

import java.util.Collections;
import java.util.Map;

public class l50 {
    public Map a_6() {
        return Collections.emptyMap();
    }

    public Map b_5() {
        return Collections.emptyMap();
    }

    public Map c_5() {
        return Collections.emptyMap();
    }

    public Map d_5() {
        return Collections.emptyMap();
    }
}
