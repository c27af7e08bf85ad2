// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served by any reachable registry): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
