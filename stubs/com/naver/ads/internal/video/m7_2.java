// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a value the player keeps in a Bundle; a_2 reads one back.
package com.naver.ads.internal.video;

import android.os.Bundle;

public interface m7_2 {
    interface a_2 {
        m7_2 a(Bundle bundle);
    }
}
