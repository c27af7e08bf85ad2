// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// another video renderer (a gu) told of each rendered frame (a).
package com.naver.ads.internal.video;

import android.media.MediaCodec;

public class w70 implements gu {
    public static void a(w70 renderer, gu.c_2 listener, MediaCodec codec, long presentationTimeUs, long nanoTime) {
    }
}
