/*
 * Callback interface that receives a loaded native ad as a NativeAdBase.
 */
package ad.config;

public interface NativeAdLoadListener {
    void onNativeAdLoaded(NativeAdBase nativeAd);
}
