package com.naver.gfpsdk.mediation;

import ad.config.RewardItem;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/**
 * Told of the state changes of a {@link GfpRewardedAdAdapter}; the caller of requestAd hands one in.
 */
@MainThread
public interface RewardedAdapterListener {
    void onAdLoaded(@NonNull GfpRewardedAdAdapter adapter);

    void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error);

    void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error);

    void onAdStarted(@NonNull GfpRewardedAdAdapter adapter);

    void onAdCompleted(@NonNull GfpRewardedAdAdapter adapter, @NonNull RewardItem item);

    void onAdClicked(@NonNull GfpRewardedAdAdapter adapter);

    void onAdClosed(@NonNull GfpRewardedAdAdapter adapter);
}
