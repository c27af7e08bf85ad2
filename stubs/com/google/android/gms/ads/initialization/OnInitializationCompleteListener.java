// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the SDK is not served by any reachable registry).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
