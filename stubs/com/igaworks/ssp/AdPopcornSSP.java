// Stand-in for AdPopcorn SSP's entry point (the SDK is not served by any reachable registry): it only remembers that it
// was started and what the app handed it; no ad network is reached.
package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdPopcornSSP {
    private static boolean initialized;
    private static boolean gdprConsent;
    private static AdPopcornSSPUserProperties userProperties;

    private AdPopcornSSP() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void init(Context context, SdkInitListener listener) {
        initialized = true;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    public static void setUserProperties(AdPopcornSSPUserProperties properties) {
        userProperties = properties;
    }

    public static void gdprConsentAvailable(boolean available) {
        gdprConsent = available;
    }
}
