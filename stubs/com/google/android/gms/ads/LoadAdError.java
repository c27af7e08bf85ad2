// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served by any reachable registry).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
