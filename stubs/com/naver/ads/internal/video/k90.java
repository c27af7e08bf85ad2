// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// an audio session's id.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class k90 implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new k90();
    }

}
