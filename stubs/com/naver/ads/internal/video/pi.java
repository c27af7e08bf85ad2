// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a factory of the player's extractors, also asked for one address and its response headers.
package com.naver.ads.internal.video;

import android.net.Uri;
import java.util.Map;

public interface pi {
    li[] a();

    li[] a(Uri uri, Map<Object, Object> map);
}
