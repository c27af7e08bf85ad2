// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// one of the player's Bundle values; a(bundle) reads it back (it holds nothing here).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class cc implements m7_2 {
    public static cc a(Bundle bundle) {
        return new cc();
    }
}
