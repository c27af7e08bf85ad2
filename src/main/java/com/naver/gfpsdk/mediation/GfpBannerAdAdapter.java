/*
 * Base class for banner adapters, which report a provider's banner lifecycle to the mediation
 * layer. requestAd stores the listener, options, click handler and host settings from the mutable
 * param, then calls internalRequestAd; preRequestAd rejects a request that lacks options or a
 * listener. The provider subclass then calls the final event methods. Each one logs, returns early
 * when isActive() is false, records a state, sends an event through eventReporter and forwards to
 * the listener. getAdapterListener swaps in a no-op listener whenever bannerListener is null, so
 * events after destroy are absorbed. The view observer started in adLoaded drives onActiveView and
 * onImpress1px, which turn into the viewable and rendered impression events.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdErrorCode;
import ad.config.AdParam;
import com.naver.gfpsdk.internal.AdSize;
import ad.config.BannerAdOptions;
import ad.config.ErrorLevel;
import ad.config.HostParam;
import ad.config.SizeMode;
import ad.config.UserShowInterestListener;

import ad.core.AdFormat;
import ad.core.BannerAdMutableParam;
import ad.core.EventReporter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.util.Map;

import logging.Logger;
import app.concurrent.Preconditions;

/**
 * 광고 응답 결과에 따라 서버간 연동 또는 광고호출 결과와 함께 수신되는 클라이언트 사이드 광고시스템 사업자와 광고를 표출합니다.
 */
public abstract class GfpBannerAdAdapter extends GfpAdAdapter {

    /**
     * Log tag for every banner lifecycle message in this class.
     */
    public static final String bannerTag = GfpBannerAdAdapter.class.getSimpleName();

    /**
     * Set by requestAd and cleared by destroy. Read it through getAdapterListener, which replaces
     * null with a no-op listener.
     */
    public BannerAdapterListener bannerListener;

    /**
     * Taken from the mutable param in requestAd. preRequestAd requires it to be non-null.
     */
    protected BannerAdOptions bannerAdOptions;

    /**
     * Copied from the banner options' view layout type in requestAd, for subclasses to use.
     */
    protected SizeMode layoutType;

    /**
     * Host parameters copied from the banner options in requestAd.
     */
    protected HostParam hostParam;

    /**
     * Filled from the mutable param in requestAd and returned by getUserShowInterestListener; it
     * is null before the first request.
     */
    protected UserShowInterestListener userShowInterestListener;

    @Override
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    /**
     * Returning true here stops onImpress1px from sending the rendered impression.
     * adRenderedImpression can still be called directly.
     */
    public boolean hasImpressionCallback() {
        return false;
    }

    /**
     * Final, so each active-view signal sends the viewable impression and notifies onAdImpression.
     * Nothing in this class deduplicates repeated signals.
     */
    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    // The 1px render counts as an impression only when the provider has no impression callback of its own.
    @Override
    public final void onImpress1px() {
        if (!hasImpressionCallback()) {
            adRenderedImpression();
        }
    }

    public GfpBannerAdAdapter(Context context,
                              AdParam adParam,
                              Ad ad,
                              EventReporter eventLogger,
                              Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);

    }

    @Override
    public void preRequestAd() throws Exception {
        // Base checks run first. After them, both the options and the listener must be set, which
        // requestAd does before internalRequestAd.
        super.preRequestAd();
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Preconditions.checkNotNull(bannerListener, "Adapter listener is null.");
    }

    /**
     * Unlike the other events, this runs without the isActive guard. The ad call response time
     * comes from extras and is 0 when the key is absent, as Bundle.getLong defaults.
     */
    @Override
    public void adLoadError(GfpError error) {
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Goes through getAdapterListener, so an error reported after destroy reaches the no-op
        // listener instead of throwing.
        getAdapterListener().onLoadError(this, error);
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
        getAdapterListener().onStartError(this, error);
    }

    /**
     * Creates the no-op listener lazily and stores it in bannerListener, so later calls reuse the
     * same instance.
     */
    public final BannerAdapterListener getAdapterListener() {
        if (bannerListener == null) {
            bannerListener = new BannerAdapterListener() {
                @Override
                public void onAdLoaded(GfpBannerAdAdapter adapter, View adView, AdSize adSize) {
                }

                @Override
                public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onStartError(GfpBannerAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdImpression(GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdSizeChanged(GfpBannerAdAdapter adapter, AdSize adSize) {
                }

                @Override
                public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map<String, String> data) {
                }

                @Override
                public void onAdClicked(GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdMuted(GfpBannerAdAdapter adapter) {
                }
            };
        }

        return bannerListener;
    }

    public final void adRequested() {
        Logger.i(bannerTag, createEventLogMessage("adRequested"));
        if (!isActive()) return;
        // The requested state is recorded only while active; the log line above is written either
        // way.
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    public final void adAttached() {
        Logger.i(bannerTag, createEventLogMessage("adAttached"));
        if (!isActive()) return;
        saveStateLog("ATTACHED");
        eventReporter.sendAttached(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .build());
    }

    /**
     * A null view turns into a no-fill error through adError, and nothing is reported as loaded.
     * Otherwise the states are recorded as LOADED then RENDERED, the observer starts on the view,
     * the ack impression is sent, and only then does the listener receive the view and size.
     */
    public final void adLoaded() {
        Logger.i(bannerTag, createEventLogMessage("adLoaded"));
        if (!isActive()) return;
        if (getAdView() == null) {
            this.adError(GfpError.invoke(AdErrorCode.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."));
            return;
        }

        saveMajorStateLog("LOADED");
        saveMajorStateLog("RENDERED");

        // The observer must start here so that onActiveView and onImpress1px can later fire for
        // this view.
        startViewObserver(getAdView());

        eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(ErrorLevel.NORMAL)
                .build());
        getAdapterListener().onAdLoaded(this, getAdView(), getAdSize());
    }

    /**
     * Only forwards the new size to the listener; no event is reported.
     */
    public final void adSizeChanged() {
        Logger.i(bannerTag, createEventLogMessage("adSizeChanged") + getAdSize());
        if (!isActive()) return;
        getAdapterListener().onAdSizeChanged(this, getAdSize());
    }

    /**
     * Returns false when inactive so callers can tell whether the impression was reported. Of the
     * two impression paths, only this one calls onAdImpression.
     */
    public boolean adViewableImpression() {
        Logger.i(bannerTag, createEventLogMessage("adViewableImpression"));
        if (!isActive()) return false;
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        eventReporter.sendViewableImpression(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .build());
        getAdapterListener().onAdImpression(this);
        return true;
    }

    /**
     * Sends the rendered impression but does not notify the listener. It returns true only when
     * the event was actually sent.
     */
    public boolean adRenderedImpression() {
        Logger.i(bannerTag, createEventLogMessage("adRenderedImpression"));
        if (!isActive()) return false;
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .build());
        return true;
    }

    /**
     * Passes the provider's metadata map through unchanged, and only while active.
     */
    public final void adMetaChanged(Map<String, String> data) {
        Logger.i(bannerTag, createEventLogMessage("adMetaChanged") + data);
        if (!isActive()) return;
        getAdapterListener().onAdMetaChanged(this, data);
    }

    @Override
    public final void adClicked() {
        Logger.i(bannerTag, createEventLogMessage("adClicked"));
        if (!isActive()) return;
        // The base click handling runs only for active adapters, before the state is recorded and
        // the click event is sent.
        super.adClicked();
        saveStateLog("CLICKED");
        eventReporter.sendClicked(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .build());
        getAdapterListener().onAdClicked(this);
    }

    /**
     * Not final, unlike most events here. The listener hears onAdMuted after the muted event is
     * sent.
     */
    public void adMuted() {
        Logger.i(bannerTag, createEventLogMessage("adMuted"));
        if (!isActive()) return;
        saveStateLog("MUTED");
        eventReporter.sendMuted(new EventReporterQueries.Builder()
                .setCreativeType(AdFormat.BANNER)
                .setBannerAdSize(getAdSize())
                .build());
        getAdapterListener().onAdMuted(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener after base teardown routes any late provider callbacks to the
        // no-op listener.
        bannerListener = null;
    }

    public abstract AdSize getAdSize();

    public abstract View getAdView();

    /**
     * Everything is assigned before internalRequestAd so that preRequestAd and the subclass see a
     * complete setup. The banner options are dereferenced below, so the mutable param must supply
     * non-null options.
     */
    public final void requestAd(BannerAdMutableParam mutableParam, BannerAdapterListener bannerListener) {
        this.bannerListener = bannerListener;
        BannerAdOptions bannerOptions = mutableParam.getBannerAdOptions();
        this.bannerAdOptions = bannerOptions;
        this.clickHandler = mutableParam.getClickHandler();
        // The show-interest listener is kept for subclasses.
        this.userShowInterestListener = mutableParam.getUserShowInterestListener();
        this.layoutType = bannerOptions.getBannerViewLayoutType();
        this.hostParam = bannerOptions.getHostParam();
        // Copies the option that controls whether view observation stays active while the app is
        // in the background.
        this.activateObservingOnBackground = bannerOptions.isActivateObservingOnBackground();
        this.internalRequestAd();
    }
}
