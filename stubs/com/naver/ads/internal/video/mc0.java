// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video size event that an lc0 records.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class mc0 implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new mc0();
    }

}
