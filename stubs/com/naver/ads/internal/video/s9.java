// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a chunk extractor of the player; a_2 makes one for a track.
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.Format;
import java.util.List;

public class s9 {
    public interface a_2 {
        s9 a(int type, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, f90 sampleStream, g00 buffer);
    }
}
