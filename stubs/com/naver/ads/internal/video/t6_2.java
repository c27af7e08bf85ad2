// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a holder of values, read as a collection.
package com.naver.ads.internal.video;

import java.util.Collection;

public interface t6_2 {
    Collection values_2();
}
