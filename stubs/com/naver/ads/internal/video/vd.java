// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media player built from a request; c_2 is told the address it plays.
package com.naver.ads.internal.video;

import android.net.Uri;

public class vd implements no {
    public vd(yn request, xs source, mo options) {
    }

    public interface c_2 {
        void a(Uri uri);
    }
}
