// Stand-in for AdPopcorn SSP's native ad view (the SDK is not served by any reachable registry): it keeps what the app
// sets, and since no ad network is reached, every loadAd ends, on the main thread, in onNativeAdLoadFailed (no ad).
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private String placementId;
    private AdPopcornSSPViewBinder adPopcornSSPViewBinder;
    private NAMViewBinder namViewBinder;
    private INativeAdEventCallbackListener nativeAdEventCallbackListener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdPopcornSSPViewBinder getAdPopcornSSPViewBinder() {
        return adPopcornSSPViewBinder;
    }

    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) {
        adPopcornSSPViewBinder = binder;
    }

    public NAMViewBinder getNamViewBinder() {
        return namViewBinder;
    }

    public void setNamViewBinder(NAMViewBinder binder) {
        namViewBinder = binder;
    }

    public INativeAdEventCallbackListener getNativeAdEventCallbackListener() {
        return nativeAdEventCallbackListener;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        nativeAdEventCallbackListener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdEventCallbackListener != null) {
                nativeAdEventCallbackListener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad"));
            }
        });
    }

    public void destroy() {
        nativeAdEventCallbackListener = null;
    }
}
