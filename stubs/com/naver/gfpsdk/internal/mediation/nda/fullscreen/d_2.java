// Stand-in for the companion view of the ad SDK's full-screen ad (obfuscated there as d_2; not in the project):
// the entry point of its tap handler that the app's merged click listener (ClickDispatcher kind 6) names. No
// full-screen ad of the SDK is shown here, so no tap reaches it.
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.view.View;

import com.naver.ads.video.vast.ResolvedCompanion;

public class d_2 {
    public static void a(ResolvedCompanion companion, d_2 companionView, View view) {
    }
}
