// Stand-in for AdPopcorn SSP's SdkInitListener (the SDK is not served by any reachable registry).
package com.igaworks.ssp;

public interface SdkInitListener {
    void onInitializationFinished();
}
