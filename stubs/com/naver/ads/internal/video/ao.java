// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an HLS extractor factory (a).
package com.naver.ads.internal.video;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ao {
    fo a(Uri uri, Format format, List muxedCaptionFormats, u80 adjuster, Map responseHeaders, mi input, g00 buffer) throws IOException;
}
