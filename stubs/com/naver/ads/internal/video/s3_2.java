// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an ad error of the player, restored from a bundle (a; its b_2 part likewise).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class s3_2 implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new s3_2();
    }

    public static class b_2 implements m7_2 {
        public static m7_2 a(Bundle bundle) {
            return new b_2();
        }
    }
}
