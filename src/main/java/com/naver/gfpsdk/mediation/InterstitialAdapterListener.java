package com.naver.gfpsdk.mediation;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/**
 * Told of the state changes of a {@link GfpInterstitialAdAdapter}; the caller of requestAd hands one in.
 */
@MainThread
public interface InterstitialAdapterListener {
    void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error);

    void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error);

    void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter);

    void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter);
}
