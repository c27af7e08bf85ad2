// Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served by any reachable registry).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
