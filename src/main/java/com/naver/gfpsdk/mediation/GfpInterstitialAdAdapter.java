/*
 * Base class for interstitial adapters, which report a full-screen ad's lifecycle and limit how
 * long and how often it can be shown. requestAd stores the theme options and listener, then calls
 * internalRequestAd. After a successful load, a scheduler on a main-looper Handler runs expire
 * after getExpirationDelay unless that delay is -1. expire only sets the expired flag. showAd is
 * one-shot: the first call stops the timer and marks the ad shown, and any later call reports a
 * rendering error. isAdInvalidated combines expiry, inactivity and a prior show. destroy and
 * stopAllAction both stop the timer.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdErrorCode;
import ad.config.AdParam;
import ad.config.AdThemeHolder;
import ad.config.ErrorLevel;

import ad.core.AdFormat;
import ad.core.EventReporter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import app.concurrent.DelayedCallbackScheduler;
import app.concurrent.Preconditions;

/**
 * 광고 응답 결과에 따라 서버간 연동 또는 광고호출 결과와 함께 수신되는 클라이언트 사이드 광고시스템 사업자와 광고를 표출합니다.
 */
public abstract class GfpInterstitialAdAdapter extends GfpAdAdapter {

    /**
     * Set by requestAd. preRequestAd rejects a request where it is null.
     */
    protected AdThemeHolder interstitialAdOptions;
    public static final String interstitialTag = GfpInterstitialAdAdapter.class.getSimpleName();
    /**
     * Cleared by destroy. Read it through getAdapterListener, which substitutes a no-op listener.
     */
    public InterstitialAdapterListener interstitialListener;
    /**
     * Set only by expire and never cleared here, so an expired instance stays invalidated.
     */
    public final AtomicBoolean expired = new AtomicBoolean(false);
    /**
     * The scheduler gets a Handler bound to the main looper, so it can be constructed on any
     * thread.
     */
    public final DelayedCallbackScheduler expirationTimer = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

    /**
     * Sentinel for getExpirationDelay meaning the ad never expires. It is compared numerically
     * after unboxing.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;
    /**
     * Becomes true on the first showAd call and is never reset here, which makes showing one-shot.
     */
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    public GfpInterstitialAdAdapter(Context context,
                                    AdParam adParam,
                                    Ad ad,
                                    EventReporter eventLogger,
                                    Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);

    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Preconditions.checkNotNull(interstitialAdOptions, "Interstitial ad options is null.");
        Preconditions.checkNotNull(interstitialListener, "Adapter listener is null.");
    }

    @Override
    public void adLoadError(GfpError error) {
        // Runs without the isActive guard. The ad call response time is 0 when the extras lack the
        // key.
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // A load failure maps to onAdFailedToLoad.
        getAdapterListener().onAdFailedToLoad(this, error);
    }

    @Override
    public void adStartError(GfpError error) {
        eventReporter.sendStartError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        // A start failure maps to onAdFailedToShow.
        getAdapterListener().onAdFailedToShow(this, error);
    }

    /**
     * Lazily stores a no-op listener so callbacks after destroy do nothing instead of throwing.
     */
    public final InterstitialAdapterListener getAdapterListener() {
        if (interstitialListener == null) {
            interstitialListener = new InterstitialAdapterListener() {
                @Override
                public void onAdLoaded(GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToLoad(GfpInterstitialAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdFailedToShow(GfpInterstitialAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdStarted(GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdClosed(GfpInterstitialAdAdapter adapter) {
                }

                @Override
                public void onAdClicked(GfpInterstitialAdAdapter adapter) {
                }
            };
        }

        return interstitialListener;
    }

    public final void adRequested() {
        Logger.i(interstitialTag, createEventLogMessage("adRequested"));
        if (!isActive()) return;
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    /**
     * Records RENDERED at attach time, because interstitials have no view observer here. showAd
     * calls this on every attempt, so a repeated attempt still records and sends attached before
     * its error.
     */
    public final void adAttached() {
        Logger.i(interstitialTag, createEventLogMessage("adAttached"));
        if (!isActive()) return;
        saveStateLog("ATTACHED");
        saveMajorStateLog("RENDERED");
        eventReporter.sendAttached(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .build());
    }

    /**
     * The timer starts only after the listener has heard onAdLoaded. getExpirationDelay must
     * return non-null, since it is unboxed.
     */
    public final void adLoaded() {
        Logger.i(interstitialTag, createEventLogMessage("adLoaded"));
        if (!isActive()) return;
        saveMajorStateLog("LOADED");
        eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(ErrorLevel.NORMAL)
                .build());
        getAdapterListener().onAdLoaded(this);

        // Marks the ad as expired if it is not shown before the delay runs out.
        if (getExpirationDelay().longValue() != INVALID_EXPIRE_TIME) {
            expirationTimer.start(getExpirationDelay(), this::expire);
        }
    }

    /**
     * Sends the viewable event only; the listener is not told.
     */
    public final void adViewableImpression() {
        Logger.i(interstitialTag, createEventLogMessage("adViewableImpression"));
        if (!isActive()) return;
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        eventReporter.sendViewableImpression(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .build());
    }

    /**
     * Treats the ad start as the rendered impression, then notifies onAdStarted.
     */
    public final void adStarted() {
        Logger.i(interstitialTag, createEventLogMessage("adStarted"));
        if (!isActive()) return;
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .build());

        getAdapterListener().onAdStarted(this);
    }

    /**
     * Closing records a state and notifies the listener but sends no event.
     */
    public final void adClosed() {
        Logger.i(interstitialTag, createEventLogMessage("adClosed"));
        if (!isActive()) return;

        saveStateLog("CLOSED");
        getAdapterListener().onAdClosed(this);
    }

    @Override
    public final void adClicked() {
        Logger.i(interstitialTag, createEventLogMessage("adClicked"));
        if (!isActive()) return;
        super.adClicked();
        saveStateLog("CLICKED");
        eventReporter.sendClicked(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .build());
        getAdapterListener().onAdClicked(this);
    }

    /**
     * Only flips the flag. It neither notifies the listener nor destroys the adapter; callers see
     * the change through isAdInvalidated.
     */
    public final void expire() {
        Logger.w(interstitialTag, getClass().getSimpleName() + " expired since it was not shown within " + getExpirationDelay() + " seconds of it being loaded.");
        expired.set(true);
    }

    /**
     * Must be non-null. -1 disables expiration; any other value is passed to the scheduler as the
     * delay.
     */
    public abstract Long getExpirationDelay();

    @Override
    public void destroy() {
        super.destroy();
        // Stopping the timer prevents expire from running on a destroyed adapter.
        expirationTimer.stop();
        interstitialListener = null;
    }

    public abstract boolean isLoaded();

    /**
     * The first call stops expiration and sets showAdCalled, returning true. Any later call
     * reports a rendering error and returns false. This method checks neither expired nor
     * isLoaded.
     */
    public boolean showAd(Activity activity) {
        adAttached();

        if (showAdCalled.get()) {
            adError(GfpError.invoke(
                    AdErrorCode.INTERSTITIAL_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    getClass().getSimpleName() + " has already been tried or shown."
            ));
            return false;
        }
        expirationTimer.stop();
        showAdCalled.set(true);
        return true;
    }

    /**
     * True if any one condition holds. For example, an ad that is active, unexpired and never
     * shown returns false.
     */
    public boolean isAdInvalidated() {
        return expired.get() || !isActive() || showAdCalled.get();
    }

    public AdFormat getCreativeType() {
        // Maps the ad's creative type code to an AdFormat through findByCode.
        return AdFormat.findByCode(ad.getCreativeType());
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        // Stopping all actions also cancels a pending expiration.
        expirationTimer.stop();
    }

    /**
     * Both values are stored before internalRequestAd without null checks; preRequestAd's checks
     * cover them.
     */
    public final void requestAd(AdThemeHolder interstitialAdOptions, InterstitialAdapterListener interstitialListener) {
        this.interstitialAdOptions = interstitialAdOptions;
        this.interstitialListener = interstitialListener;
        this.internalRequestAd();
    }
}
