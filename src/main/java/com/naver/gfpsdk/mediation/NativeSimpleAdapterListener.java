/*
 * Every callback names the adapter that raised it, so one listener can tell several adapters
 * apart. A successful load also hands over the NativeSimpleApi through which the ad's views are
 * then tracked. Errors come split by whether they arose while loading or while starting the ad.
 * @MainThread marks the main thread as where these calls are made.
 */
package com.naver.gfpsdk.mediation;

import ad.config.ExpandableAdEvent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/**
 * Told of the state changes of a {@link GfpNativeSimpleAdAdapter}; the caller of requestAd hands one in.
 */
@MainThread
public interface NativeSimpleAdapterListener {
    void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull ExpandableAdEvent expandableAdEvent);

    void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi nativeSimpleApi);

    void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error);

    void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter);

    void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter);
}
