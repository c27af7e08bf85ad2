// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's analytics events; nothing plays here, so none reaches the listener.
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public class bd {
    public static void a(AnalyticsListener listener, zj flags) {
    }
}
