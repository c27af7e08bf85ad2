// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a part of the player's state, restored from a bundle (a).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class j90 implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new j90();
    }
}
