// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served by any reachable registry): never loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
