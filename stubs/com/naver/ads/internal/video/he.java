// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's parameters; their d_2 and f_2 parts are restored from a bundle.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class he implements m7_2 {
    public static class d_2 implements m7_2 {
        public static m7_2 b(Bundle bundle) {
            return new d_2();
        }
    }

    public static class f_2 implements m7_2 {
        public static m7_2 a(Bundle bundle) {
            return new f_2();
        }
    }
}
