// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's timeline, restored from a bundle (a; its d_2, g_2 and j_2 parts likewise).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class su implements m7_2 {
    public static su a(Bundle bundle) {
        return new su();
    }

    public static class d_2 implements m7_2 {
        public static d_2 a(Bundle bundle) {
            return new d_2();
        }
    }

    public static class g_2 implements m7_2 {
        public static g_2 a(Bundle bundle) {
            return new g_2();
        }
    }

    public static class j_2 implements m7_2 {
        public static j_2 a(Bundle bundle) {
            return new j_2();
        }
    }
}
