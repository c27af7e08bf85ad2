/*
 * Callback interface that receives a loaded simple native ad as a NativeSimpleAdBase.
 */
package ad.config;

public interface NativeSimpleAdLoadListener {
    void onNativeSimpleAdLoaded(NativeSimpleAdBase nativeSimpleAd);
}
