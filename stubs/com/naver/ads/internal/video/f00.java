// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's ad response info; g_2 is told the response was shown (b) or closed (c); c_2, f_2, k_2 are its tracks, events and positions.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class f00 {
    public interface c_2 {
        static m7_2 a(Bundle bundle) {
            return null;
        }
    }

    public interface f_2 {
    }

    public interface k_2 {
        static m7_2 a(Bundle bundle) {
            return null;
        }
    }

    public interface g_2 {
        void b();

        void c();
    }
}
