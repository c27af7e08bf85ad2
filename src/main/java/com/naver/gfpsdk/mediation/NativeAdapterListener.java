package com.naver.gfpsdk.mediation;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/**
 * Told of the state changes of a {@link GfpNativeAdAdapter}; the caller of requestAd hands one in.
 */
@MainThread
public interface NativeAdapterListener {
    void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeNormalApi);

    void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error);

    void onAdImpression(@NonNull GfpNativeAdAdapter adapter);

    void onAdClicked(@NonNull GfpNativeAdAdapter adapter);

    void onAdMuted(@NonNull GfpNativeAdAdapter adapter);
}
