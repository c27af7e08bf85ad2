// Stand-in for the ad SDK's ad-choices panel (obfuscated there as m1_2; not in the project, whose own panel,
// AdMuteView, handles its taps itself): the entry points of its tap handlers that the app's merged click
// listener (ClickDispatcher kinds 2-4) names. No panel of the SDK is ever shown here, so no tap reaches them.
package com.naver.gfpsdk.internal.mediation.nda;

import android.view.View;

import ad.config.AdChoicesData;
import ad.config.MuteReason;
import ad.config.OptOut;

public class m1_2 {
    /** The privacy button of an opt-out ad. */
    public static void a(m1_2 panel, OptOut optOut, View view) {
    }

    /** A mute reason. */
    public static void a(m1_2 panel, MuteReason reason, View view) {
    }

    /** The ad-choices icon. */
    public static void a(AdChoicesData data, m1_2 panel, View view) {
    }
}
