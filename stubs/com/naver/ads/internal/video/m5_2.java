// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a group of cues.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class m5_2 implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new m5_2();
    }

}
