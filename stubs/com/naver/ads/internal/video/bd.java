// Stand-in for an obfuscated class of the ad SDK's bundled video player (its classes are not in the project):
// the player's analytics events; nothing plays here, so none reaches the listener.
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public class bd {
    public bd() {
    }

    public bd(da source) {
    }

    /** The body of one analytics event (the event time, its values, the listener last); nothing is told. */
    public static void a(Object... eventTimeValuesListener) {
    }

    public static void b(Object... eventTimeValuesListener) {
    }

    public static void c(Object... eventTimeValuesListener) {
    }

    public static void d(Object... eventTimeValuesListener) {
    }

    public static void e(Object... eventTimeValuesListener) {
    }

    public static void f(Object... eventTimeValuesListener) {
    }

    public static void g(Object... eventTimeValuesListener) {
    }

    public static void a(AnalyticsListener listener, zj flags) {
    }
}
