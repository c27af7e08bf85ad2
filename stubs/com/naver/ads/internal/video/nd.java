// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video renderer's listener group; g_2 is told of the input format of the video.
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.Format;

public interface nd {
    interface g_2 {
        void b(Format format);
    }
}
