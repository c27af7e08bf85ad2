/*
 * Base for rewarded ad adapters. requestAd stores the options and listener, resolves the click
 * handler and starts the request. Lifecycle methods log, record a state, report to the
 * EventReporter with the creative type mapped from the ad, and forward to the listener while
 * isActive() holds; load and start errors skip that check. A successful load starts an expiration
 * timer on the main looper unless the subclass's delay is the invalid value, and showAd, destroy
 * and stopAllAction stop that timer. The expired and showAdCalled flags, together with isActive(),
 * decide isAdInvalidated, and a showAd call after a successful one fails.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdErrorCode;
import ad.config.AdParam;
import ad.config.ErrorLevel;
import ad.config.ExperienceParam;
import ad.config.RewardItem;

import ad.core.AdFormat;
import ad.core.EventReporter;
import ad.core.RewardedAdMutableParam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.concurrent.DelayedCallbackScheduler;
import app.concurrent.Preconditions;

import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpRewardedAdAdapter extends GfpAdAdapter {

    public static final String TAG = "GfpRewardedAdAdapter";

    /**
     * A delay equal to this -1 sentinel means no expiration timer is started.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;
    /**
     * Holds the same -1 value as INVALID_EXPIRE_TIME, under a name for elapsed times.
     */
    protected static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;

    /**
     * Set by the timer's expire callback or by adExpired; nothing in this class resets it.
     */
    public final AtomicBoolean expired = new AtomicBoolean(false);
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);
    /**
     * Built on a Handler for the main looper, so expire runs on the main thread.
     */
    public final DelayedCallbackScheduler expirationTimer
            = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

    protected ExperienceParam rewardedAdOptions;
    public RewardedAdapterListener adapterListener;

    /**
     * The delay given to the expiration timer after a load. Returning INVALID_EXPIRE_TIME (-1)
     * skips the timer.
     */
    public abstract Long getExpirationDelay();

    public GfpRewardedAdAdapter(Context context,
                                AdParam adParam,
                                Ad ad,
                                EventReporter eventLogger,
                                Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);
    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Preconditions.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    final public void requestAd(RewardedAdMutableParam params,
                                final RewardedAdapterListener adapterListener) {
        this.rewardedAdOptions = params.getRewardedAdOptions();
        this.adapterListener = adapterListener;

        // Example: if params carries no handler but the options do, the options' handler is used.
        // If neither has one, whatever clickHandler already held stays.
        if (params.getClickHandler() != null) {
            this.clickHandler = params.getClickHandler();
        } else if (rewardedAdOptions.getClickHandler() != null) {
            this.clickHandler = rewardedAdOptions.getClickHandler();
        }

        internalRequestAd();
    }

    public abstract boolean isLoaded();

    public boolean showAd(final Activity activity) {
        // adAttached runs before the duplicate check, so even a rejected second call records and
        // reports an attach while the adapter is active.
        adAttached();
        if (showAdCalled.get()) {
            // On a second call showAdCalled is already true, so an error is raised and false is
            // returned without touching the timer.
            adError(GfpError.invoke(AdErrorCode.REWARDED_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    getClass().getSimpleName().concat(" has already been tried or shown.")));
            return false;
        }
        // Stopping the timer first keeps a pending expire from marking an ad that is being shown
        // as expired.
        expirationTimer.stop();
        showAdCalled.set(true);
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stopping the timer here keeps expire from running after the adapter is torn down.
        expirationTimer.stop();
        adapterListener = null;
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        expirationTimer.stop();
    }

    /**
     * An ad counts as unusable once expired, shown, or no longer in the state isActive() checks.
     */
    public boolean isAdInvalidated() {
        // Example: a loaded, active, unexpired ad that has not been shown gives false; after a
        // successful showAd it gives true.
        return expired.get()
                || !isActive()
                || showAdCalled.get();
    }

    /**
     * Called only from the expiration timer. Unlike adExpired, it logs the delay that elapsed.
     */
    private void expire() {
        Logger.w(TAG, getClass().getSimpleName()
                + " expired since it was not shown within "
                + getExpirationDelay() + " seconds of it being loaded.");
        expired.set(true);
    }

    /**
     * Marks the ad expired without logging and without touching the timer.
     */
    public void adExpired() {
        expired.set(true);
    }

    //region ${Ad Lifecycle}
    public final void adAttached() {
        Logger.i(TAG, createEventLogMessage("adAttached"));
        if (isActive()) {
            saveStateLog("ATTACHED");
            // Attaching also records the RENDERED major state here.
            saveMajorStateLog("RENDERED");
            eventReporter.sendAttached(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
        }
    }

    public final void adRequested() {
        Logger.i(TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    public final void adLoaded() {
        Logger.i(TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                    .setResponseTimeMillis(this.getAckImpressionTimeMillis())
                    .setCreativeType(getCreativeType())
                    .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                    .setEventTrackingStatType(ErrorLevel.NORMAL)
                    .build());
            getAdapterListener().onAdLoaded(this);

            // Example: a delay of -1 starts nothing. Any other value schedules expire after that
            // delay, unless showAd, destroy or stopAllAction stops the timer first. The timer
            // starts only after the listener has heard of the load.
            if (getExpirationDelay().longValue() != INVALID_EXPIRE_TIME) {
                expirationTimer.start(getExpirationDelay(), () -> expire());
            }
        }
    }

    @Override
    public void adLoadError(GfpError error) {
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Load errors go to onAdFailedToLoad and start errors to onAdFailedToShow, both without
        // the isActive() check.
        getAdapterListener().onAdFailedToLoad(this, error);
    }

    @Override
    public void adStartError(GfpError error) {
        eventReporter.sendStartError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onAdFailedToShow(this, error);
    }

    public final void adStarted() {
        Logger.i(TAG, createEventLogMessage("adStarted"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
            getAdapterListener().onAdStarted(this);
        }
    }

    public final void adCompleted(RewardItem item) {
        // The reward's type and amount are logged before the active check, so they appear even
        // when the completion is not reported.
        Logger.i(TAG, createEventLogMessage(String.format(Locale.getDefault(),
                "adCompleted: type[%s], amount[%d]", item.getType(), item.getAmount())));
        if (isActive()) {
            saveStateLog("COMPLETED");
            eventReporter.sendCompleted(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
            getAdapterListener().onAdCompleted(this, item);
        }
    }

    @Override
    public final void adClicked() {
        Logger.i(TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.sendClicked(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());

            getAdapterListener().onAdClicked(this);
        }
    }

    public final void adClosed(Long elapsedTimeMillis) {
        Logger.i(TAG, createEventLogMessage("adClosed"));
        if (isActive()) {
            saveStateLog("CLOSED");
            eventReporter.sendClosed(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .setElapsedTimeMillis(elapsedTimeMillis)
                    .build());

            getAdapterListener().onAdClosed(this);
        }
    }

    /**
     * Viewable impressions are recorded and reported but never forwarded to the listener.
     */
    public final void adViewableImpression() {
        Logger.i(TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            eventReporter.sendViewableImpression(new EventReporterQueries.Builder()
                    .setCreativeType(getCreativeType())
                    .build());
        }
    }

    /**
     * Lazily installs a listener whose methods do nothing, so forwarding never needs a null check,
     * even after destroy.
     */
    public final RewardedAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new RewardedAdapterListener() {
                @Override
                public void onAdLoaded(GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdFailedToLoad(GfpRewardedAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onAdFailedToShow(GfpRewardedAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onAdStarted(GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdCompleted(GfpRewardedAdAdapter adapter, RewardItem item) {

                }

                @Override
                public void onAdClicked(GfpRewardedAdAdapter adapter) {

                }

                @Override
                public void onAdClosed(GfpRewardedAdAdapter adapter) {

                }
            };
        }
        return adapterListener;
    }
    //endregion

    public AdFormat getCreativeType() {
        // Maps the ad's creative type code to an AdFormat through findByCode; each report here
        // that sets a creative type uses this result.
        return AdFormat.findByCode(ad.getCreativeType());
    }
}
