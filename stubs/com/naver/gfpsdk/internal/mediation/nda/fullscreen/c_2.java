// Stand-in for a control of the ad SDK's full-screen ad (obfuscated there as c_2; not in the project): the entry
// point of its tap handler that the app's merged click listener (ClickDispatcher kind 5) names. No full-screen ad
// of the SDK is shown here, so no tap reaches it.
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.view.View;

import com.naver.gfpsdk.internal.mediation.nda.w1_2;

public class c_2 {
    public static void a(w1_2 adView, c_2 control, View view) {
    }
}
