// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a factory of chunk extractors (b: none is made here).
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.Format;
import java.util.List;

public class wu {
    public static s9 b(int type, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, f90 sampleStream, g00 buffer) {
        return null;
    }
}
