// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a media item of the player, restored from a bundle (a; its b_2 and d_2 parts likewise).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class s80 implements m7_2 {
    public static s80 a(Bundle bundle) {
        return new s80();
    }

    public static class b_2 implements m7_2 {
        public static b_2 a(Bundle bundle) {
            return new b_2();
        }
    }

    public static class d_2 implements m7_2 {
        public static d_2 a(Bundle bundle) {
            return new d_2();
        }
    }
}
