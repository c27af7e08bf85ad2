/*
 * Main-thread callbacks from a combined ad adapter reporting clicks, impressions, load success and
 * load or start failure.
 */
package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.internal.AdSize;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

@MainThread
public interface CombinedAdapterListener {
    void onAdClicked(@NonNull GfpCombinedAdAdapter adapter);

    void onAdImpression(@NonNull GfpCombinedAdAdapter adapter);

    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull View nativeAdView, @NonNull AdSize adSize);

    /**
     * Second success path: delivers a NativeNormalApi instead of a rendered view and size.
     */
    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull NativeNormalApi emptyNativeRenderer);

    void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);
}
