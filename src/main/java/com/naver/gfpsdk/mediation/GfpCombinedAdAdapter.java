/*
 * Base class for adapters whose provider may return either a native ad or a banner. creativeType
 * records which one loaded, and every later event is tagged with it. The banner path, adLoaded(),
 * checks the view, records LOADED and RENDERED and starts the view observer at once. The native
 * path records only LOADED. Its RENDERED state and view observation come later, through
 * startTrackingView, trackViewSuccess and untrackView, as the host shows the native view. Events
 * pass through eventReporter and a combined listener; getCombinedListener supplies a no-op
 * listener when none is set. destroy clears the listener and resets the creative type.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdErrorCode;
import ad.config.AdParam;
import com.naver.gfpsdk.internal.AdSize;
import ad.config.BannerAdOptions;
import ad.config.ErrorLevel;
import ad.config.NativeAdOptions;
import ad.config.UserShowInterestListener;

import ad.core.AdFormat;
import ad.core.EventReporter;
import ad.core.UnifiedAdMutableParam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.EventReporterQueries;

import logging.Logger;
import app.concurrent.Preconditions;

/**
 * 광고 응답 결과에 따라 서버간 연동 또는 광고호출 결과와 함께 수신되는 클라이언트 사이드 광고시스템 사업자와 광고를 표출합니다.
 */
public abstract class GfpCombinedAdAdapter extends GfpAdAdapter {
    /**
     * Log tag for every combined-adapter lifecycle message.
     */
    public static final String combinedTag = GfpCombinedAdAdapter.class.getSimpleName();
    protected BannerAdOptions bannerAdOptions;
    protected NativeAdOptions nativeAdOptions;
    /**
     * Set by requestAd and cleared by destroy. Read it through getCombinedListener, which never
     * returns null.
     */
    protected CombinedAdapterListener adapterListener;
    protected UserShowInterestListener userShowInterestListener;
    /**
     * Stays UNKNOWN until an adLoaded variant runs, and is reset to UNKNOWN by destroy. Events
     * sent before loading, such as an early adAttached, therefore carry UNKNOWN.
     */
    public AdFormat creativeType = AdFormat.UNKNOWN;

    public GfpCombinedAdAdapter(Context context,
                                AdParam adParam,
                                Ad ad,
                                EventReporter eventLogger,
                                Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);

    }

    @Override
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    @Override
    public void preRequestAd() throws Exception {
        // Requires the banner options, the native options and the listener alike, even though only
        // one format will load.
        super.preRequestAd();
        Preconditions.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Native load: sets the type to NATIVE and records LOADED only. RENDERED waits for
     * startTrackingView and observation waits for trackViewSuccess. The ack impression carries no
     * banner size.
     */
    public final void adLoaded(NativeNormalApi nativeNormalApi) {
        Logger.i(combinedTag, createEventLogMessage("adLoaded[" + getCreativeType() + "]"));
        if (!isActive()) return;

        creativeType = AdFormat.NATIVE;
        saveMajorStateLog("LOADED");

        eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(creativeType)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(ErrorLevel.NORMAL)
                .build());

        getCombinedListener().onAdLoaded(this, nativeNormalApi);
    }

    /**
     * Banner load: the type is set to BANNER before the null-view check, so even the no-fill path
     * leaves the type as BANNER.
     */
    public final void adLoaded() {
        Logger.i(combinedTag, createEventLogMessage("adLoaded[Banner]"));
        if (!isActive()) return;

        creativeType = AdFormat.BANNER;

        if (getBannerAdView() == null) {
            this.adError(GfpError.invoke(AdErrorCode.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."));
            return;
        }

        saveMajorStateLog("LOADED");
        saveMajorStateLog("RENDERED");

        // The observer starts only for banners here. Native ads start it in trackViewSuccess.
        startViewObserver(getBannerAdView());

        eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(creativeType)
                .setBannerAdSize(getBannerAdSize())
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(ErrorLevel.NORMAL)
                .build());
        getCombinedListener().onAdLoaded(this, getBannerAdView(), getBannerAdSize());
    }

    /**
     * Runs without the isActive guard, and the ad call response time defaults to 0 when absent
     * from extras.
     */
    @Override
    public void adLoadError(GfpError error) {
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getCombinedListener().onLoadError(this, error);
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
        // A start error goes to onStartError on whichever listener getCombinedListener returns.
        getCombinedListener().onStartError(this, error);
    }

    /**
     * Lazily stores a no-op listener so callbacks after destroy, or without a listener, do nothing
     * instead of throwing.
     */
    public final CombinedAdapterListener getCombinedListener() {
        if (adapterListener == null) {
            adapterListener = new CombinedAdapterListener() {
                @Override
                public void onAdLoaded(GfpCombinedAdAdapter adapter, NativeNormalApi nativeNormalApi) {

                }

                @Override
                public void onAdLoaded(GfpCombinedAdAdapter adapter, View adView, AdSize adSize) {

                }

                @Override
                public void onLoadError(GfpCombinedAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onStartError(GfpCombinedAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onAdImpression(GfpCombinedAdAdapter adapter) {

                }

                @Override
                public void onAdClicked(GfpCombinedAdAdapter adapter) {

                }
            };
        }

        return adapterListener;
    }

    public final void adRequested() {
        Logger.i(combinedTag, createEventLogMessage("adRequested"));
        if (!isActive()) return;
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    /**
     * The banner size is attached for every creative type, including native and UNKNOWN.
     */
    public final void adAttached() {
        Logger.i(combinedTag, createEventLogMessage("adAttached[" + getCreativeType() + "]"));
        if (!isActive()) return;
        saveStateLog("ATTACHED");
        eventReporter.sendAttached(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());
    }

    /**
     * Not final and returns nothing, unlike the banner adapter's boolean version. It sends the
     * viewable event and then notifies onAdImpression.
     */
    public void adViewableImpression() {
        Logger.i(combinedTag, createEventLogMessage("adViewableImpression[" + getCreativeType() + "]"));
        if (!isActive()) return;
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        eventReporter.sendViewableImpression(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());
        getCombinedListener().onAdImpression(this);
    }

    @Override
    public final void onActiveView() {
        // Every active-view signal from the observer becomes a viewable impression.
        adViewableImpression();
    }

    /**
     * Sends the rendered event without notifying the listener.
     */
    public final void adRenderedImpression() {
        Logger.i(combinedTag, createEventLogMessage("adRenderedImpression[" + getCreativeType() + "]"));
        if (!isActive()) return;
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());
    }

    /**
     * Marks the native ad as rendered when view tracking begins. The banner path records RENDERED
     * in adLoaded instead.
     */
    public final void startTrackingView() {
        Logger.i(combinedTag, createEventLogMessage("startTrackingView[" + getCreativeType() + "]"));
        if (!isActive()) return;
        saveMajorStateLog("RENDERED");
    }

    /**
     * Starts the observer on the view the host actually shows, which gives native ads their
     * viewability tracking.
     */
    public final void trackViewSuccess(View showingView) {
        Logger.i(combinedTag, createEventLogMessage("trackViewSuccess[" + getCreativeType() + "]"));
        if (!isActive()) return;
        saveStateLog("TRACKED_VIEW");
        startViewObserver(showingView);
    }

    /**
     * Pauses the observer rather than stopping it, so a later trackViewSuccess can observe a view
     * again.
     */
    public final void untrackView() {
        Logger.i(combinedTag, createEventLogMessage("untrackView[" + getCreativeType() + "]"));
        if (!isActive()) return;
        pauseViewObserver();
        saveStateLog("UNTRACKED_VIEW");
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    public final void adClicked() {
        Logger.i(combinedTag, createEventLogMessage("adClicked[" + getCreativeType() + "]"));
        if (!isActive()) return;
        // The base click handling runs only while active, before the state, event and listener
        // steps.
        super.adClicked();
        saveStateLog("CLICKED");
        eventReporter.sendClicked(new EventReporterQueries.Builder()
                .setCreativeType(getCreativeType())
                .setBannerAdSize(getBannerAdSize())
                .build());
        getCombinedListener().onAdClicked(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        adapterListener = null;
        // Resetting the type means a reused instance reports UNKNOWN until it loads again.
        creativeType = AdFormat.UNKNOWN;
    }

    public final AdFormat getCreativeType() {
        return creativeType;
    }

    public abstract View getBannerAdView();

    public abstract AdSize getBannerAdSize();

    /**
     * Stores the inputs as given, with no dereference, so null options or a null listener are
     * rejected only by preRequestAd's checks. All fields are set before internalRequestAd.
     */
    public final void requestAd(UnifiedAdMutableParam unifiedAdParam, CombinedAdapterListener combinedAdapterListener) {
        bannerAdOptions = unifiedAdParam.getBannerAdOptions();
        nativeAdOptions = unifiedAdParam.getNativeAdOptions();
        clickHandler = unifiedAdParam.getClickHandler();
        userShowInterestListener = unifiedAdParam.getUserShowInterestListener();
        adapterListener = combinedAdapterListener;
        this.internalRequestAd();
    }
}
