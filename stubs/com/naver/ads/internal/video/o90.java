// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's media metadata, restored from a bundle (a; its a_2 part likewise).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class o90 {
    public static m7_2 a(Bundle bundle) {
        return new o90.a_2();
    }

    public static class a_2 implements m7_2 {
        public static m7_2 a(Bundle bundle) {
            return new o90.a_2();
        }
    }
}
