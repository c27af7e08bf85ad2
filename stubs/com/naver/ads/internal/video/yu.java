// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's HLS extractor factory: a makes one (none here).
package com.naver.ads.internal.video;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import java.util.List;
import java.util.Map;

public class yu {
    public static fo a(Uri uri, Format format, List muxedCaptionFormats, u80 adjuster, Map responseHeaders, mi input, g00 buffer) {
        return null;
    }
}
