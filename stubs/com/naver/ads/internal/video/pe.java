// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a video frame's metadata, restored from a bundle (a).
package com.naver.ads.internal.video;

import android.os.Bundle;

public class pe implements m7_2 {
    public static pe a(Bundle bundle) {
        return new pe();
    }
}
