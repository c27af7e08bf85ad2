// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video renderer (a gu) told of each rendered frame (a); b_2 builds its parts for a value (a, b).
package com.naver.ads.internal.video;

import android.media.MediaCodec;

public class c5_2 implements gu {
    public void a(gu.c_2 listener, MediaCodec codec, long presentationTimeUs, long nanoTime) {
    }

    public static final class b_2 {
        public static Object a(int value) {
            return null;
        }

        public static Object b(int value) {
            return null;
        }
    }
}
