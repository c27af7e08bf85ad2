package com.selrelix.zenneto;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

/** IntroAt's interstitial: a loaded ad is kept and shown; a failure ends the ad step and goes on to the main screen. */
public class IntroInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final IntroAt activity;

    public IntroInterstitialLoadCallback(IntroAt activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Logger.info("[Interstitial] >> onAdLoaded()");
        activity.interstitialAd = ad;
        activity.adReady = true;
        IntroAt.cancelTimer(activity);
        activity.handler.post(activity.showAdTask);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Logger.error("[Interstitial] >> onAdFailedToLoad() " + error.getMessage());
        IntroAt.cancelTimer(activity);
        activity.skipInterstitialAd = true;
        IntroAt.handleAdFailure(activity);
    }
}
