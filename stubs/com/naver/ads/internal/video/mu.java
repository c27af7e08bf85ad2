// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's codec list: the decoders of a MIME type (b), a codec's rank (a, b); c_2 is its query error, g_2 ranks a codec (a_6).
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.Format;
import java.util.Collections;
import java.util.List;

public class mu {
    public static List b(String mimeType, boolean secure, boolean tunneling) throws c_2 {
        return Collections.emptyList();
    }

    public static int a(ju codec) {
        return 0;
    }

    public static int b(ju codec) {
        return 0;
    }

    public static int a(Format format, ju codec) {
        return 0;
    }

    public static class c_2 extends Exception {
    }

    public interface g_2 {
        int a_6(Object codec);
    }
}
