// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// a payload of an analytics event (PayloadAnalyticsEvent); b_2 is a sink of it.
package com.naver.ads.internal.video;

import android.os.Bundle;

public class uu implements m7_2 {
    public static m7_2 a(Bundle bundle) {
        return new uu();
    }

    public interface b_2 {
    }
}
