// Stand-in for a control of the ad SDK's full-screen ad (obfuscated there as c_2; not in the project): the entry
// points of its tap and animation handlers that the app's merged click listener (ClickDispatcher kind 5) and the
// listeners in app/dispatch2 (ButtonClickListener, ButtonAnimatorListener) name. No full-screen ad of the SDK is shown
// here, so no tap or animation reaches them.
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.animation.ValueAnimator;
import android.view.View;

import com.naver.gfpsdk.internal.mediation.nda.w1_2;

public class c_2 {
    public static void a(w1_2 adView, c_2 control, View view) {
    }

    public static void a(c_2 control, View view) {
    }

    public static void b(c_2 control, View view) {
    }

    public static void c(c_2 control, View view) {
    }

    public static void d(c_2 control, View view) {
    }

    public static void a(ValueAnimator animator, c_2 control, ValueAnimator update) {
    }

    public static void b(ValueAnimator animator, c_2 control, ValueAnimator update) {
    }
}
