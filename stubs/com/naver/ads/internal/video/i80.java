// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a listener told of a format (a) and of a list (a).
package com.naver.ads.internal.video;

import java.util.List;

public interface i80 {
    void a(cc format);

    void a(List list);
}
