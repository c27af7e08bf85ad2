// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served by any reachable registry): an empty view; loadAd fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad network is reached: the request is dropped and the frame stays empty.
    public void loadAd(AdRequest request) {
    }
}
