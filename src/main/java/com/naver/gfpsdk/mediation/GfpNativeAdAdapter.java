/*
 * Base for native ad adapters. requestAd stores the options, click handler, show-interest listener
 * and adapter listener, then starts the request through the inherited internalRequestAd. Events
 * from the rendering API arrive through the NativeNormalApi.Callback methods, which delegate to
 * the lifecycle methods. Those methods log, record a state, report to the EventReporter and
 * forward to the adapter listener. The tracked view is held in a weak reference that is set on
 * track success and cleared on untrack or destroy. A lazily created no-op listener keeps
 * forwarding calls from failing after destroy has nulled the real one.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdParam;
import ad.config.ErrorLevel;
import ad.config.NativeAdOptions;
import ad.config.UserShowInterestListener;

import ad.core.AdFormat;
import ad.core.EventReporter;
import ad.core.NativeAdMutableParam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.Preconditions;
import app.playlist.ViewUtils;

import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeAdView;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AutoPlayConfig;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.lang.ref.WeakReference;

public abstract class GfpNativeAdAdapter extends GfpAdAdapter implements NativeNormalApi.Callback {

    public static final String TAG = "GfpNativeAdAdapter";

    /**
     * Set by requestAd, which also reads it to pick the background-observing mode; preRequestAd
     * fails if it is still null.
     */
    protected NativeAdOptions nativeAdOptions;
    protected UserShowInterestListener userShowInterestListener;
    /**
     * Never null after construction, because it falls back to a default instance when the extras
     * carry no usable config.
     */
    protected AutoPlayConfig autoPlayConfig;
    /**
     * Weak so that the adapter does not keep the ad view alive. It is set in onTrackViewSuccess
     * and cleared in onUntrackView and destroy.
     */
    public WeakReference<View> trackedView = null;
    /**
     * Read it through getAdapterListener rather than directly, since destroy sets it to null.
     */
    public NativeAdapterListener adapterListener;

    public GfpNativeAdAdapter(Context context, AdParam adParam, Ad ad, EventReporter eventLogger, Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);

        // The key may hold null, in which case getParcelable returns null, so the next check still
        // supplies a default.
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParameters.getParcelable("video_auto_play_config");
        }
        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        // These checks fail when the fields that requestAd fills are still null.
        Preconditions.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * All fields are assigned before internalRequestAd so that preRequestAd and the later
     * callbacks see them.
     */
    final public void requestAd(NativeAdMutableParam param, NativeAdapterListener adapterListener) {
        this.nativeAdOptions = param.component1();
        this.clickHandler = param.component2();
        // The third component is kept as the user-show-interest listener.
        this.userShowInterestListener = param.component3();
        this.adapterListener = adapterListener;
        // A custom layout turns observing in the background on; any other layout turns it off.
        activateObservingOnBackground = nativeAdOptions.isCustomLayout();
        internalRequestAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy, so later forwarding goes to the no-op listener that
        // getAdapterListener creates.
        adapterListener = null;
        if (trackedView != null) {
            View view = trackedView.get();
            // Only a GfpNativeAdView has the inner ad view to detach. Any other view, or a view
            // that has already been collected, is left as it is.
            if (view instanceof GfpNativeAdView) {
                ViewGroup adView = ((GfpNativeAdView) view).findInnerAdView("gfp__ad__inner_ad_view");
                if (adView != null) {
                    ViewUtils.removeFromParent(adView);
                }
            }
            // Clearing drops the referent even if other code still holds this WeakReference
            // object.
            trackedView.clear();
            trackedView = null;
        }
    }

    //region ${Ad Lifecycle}
    public final void adAttached() {
        Logger.i(TAG, createEventLogMessage("adAttached"));
        // Each lifecycle step below logs and reports only while isActive() holds, so events arriving in
        // any other state are logged to Logcat but not recorded or forwarded.
        if (isActive()) {
            saveStateLog("ATTACHED");
            eventReporter.sendAttached(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());
        }
    }

    public final void adRequested() {
        Logger.i(TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    public final void adLoaded(NativeNormalApi prepareAdView) {
        Logger.i(TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            // The ack impression carries the load response time and the ad-call response time from
            // the extras. Bundle.getLong gives 0 when that key is absent.
            eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                    .setResponseTimeMillis(this.getAckImpressionTimeMillis())
                    .setCreativeType(AdFormat.NATIVE)
                    .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                    .setEventTrackingStatType(ErrorLevel.NORMAL)
                    .build());
            // The listener is told only after LOADED is recorded and the report is sent.
            getAdapterListener().onAdLoaded(this, prepareAdView);
        }
    }

    /**
     * Load and start errors are reported and forwarded without the isActive() check that guards the other
     * events.
     */
    @Override
    public void adLoadError(GfpError error) {
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // After destroy this reaches the no-op listener, so a late error is still reported but is
        // forwarded nowhere.
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(GfpError error) {
        eventReporter.sendStartError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onStartError(this, error);
    }

    public final void startTrackingView() {
        Logger.i(TAG, createEventLogMessage("startTrackingView"));
        if (isActive()) {
            saveMajorStateLog("RENDERED");
        }
    }

    public void adViewableImpression() {
        Logger.i(TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");

            eventReporter.sendViewableImpression(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());

            getAdapterListener().onAdImpression(this);
        }
    }

    public final void adRenderedImpression() {
        Logger.i(TAG, createEventLogMessage("adRenderedImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");

            eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());
        }
    }

    public final void lazyRenderMediaFailed() {
        // Sent regardless of isActive(), with no creative type, and never forwarded to the
        // listener.
        eventReporter.sendLazyRenderMediaFailed(new EventReporterQueries.Builder().build());
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    public final void trackViewSuccess(View adView) {
        Logger.i(TAG, createEventLogMessage("trackViewSuccess"));
        if (isActive()) {
            saveStateLog("TRACKED_VIEW");
            startViewObserver(adView);
        }
    }

    public final void untrackView() {
        Logger.i(TAG, createEventLogMessage("untrackView"));
        if (isActive()) {
            pauseViewObserver();
            saveStateLog("UNTRACKED_VIEW");
        }
    }

    @Override
    public final void adClicked() {
        Logger.i(TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            // The inherited click handling runs before this class records and reports the click.
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.sendClicked(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());

            getAdapterListener().onAdClicked(this);
        }
    }

    public final void privacyClicked() {
        Logger.i(TAG, createEventLogMessage("privacyClicked"));
        if (isActive()) {
            saveStateLog("PRIVACY_CLICKED");

            eventReporter.sendPriv(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());
        }
    }

    public final void adMuted() {
        Logger.i(TAG, createEventLogMessage("adMuted"));
        if (isActive()) {
            saveStateLog("MUTED");

            eventReporter.sendMuted(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build());
            getAdapterListener().onAdMuted(this);
        }
    }

    /**
     * Lazily installs a listener whose methods do nothing, so callers never need a null check. If
     * destroy clears the field, the next call installs a fresh no-op listener.
     */
    public final NativeAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new NativeAdapterListener() {
                @Override
                public void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi nativeWebViewApi) {

                }

                @Override
                public void onLoadError(GfpNativeAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onStartError(GfpNativeAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onAdImpression(GfpNativeAdAdapter adapter) {

                }

                @Override
                public void onAdClicked(GfpNativeAdAdapter adapter) {

                }

                @Override
                public void onAdMuted(GfpNativeAdAdapter adapter) {

                }
            };
        }
        return adapterListener;
    }
    //endregion

    @Override
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    //region ${Callback}
    @Override
    public void onPrepared(NativeNormalApi prepareAdView) {
        // Preparation of the ad view counts as the load, and adLoaded hands the same API object on
        // to the listener.
        adLoaded(prepareAdView);
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    @Override
    public void onTrackViewSuccess(View adView) {
        // The observer is started before the view is stored, so trackedView is set even when
        // isActive() was false and nothing was started.
        trackViewSuccess(adView);
        trackedView = new WeakReference<>(adView);
    }

    @Override
    public void onApiError(GfpError error) {
        // The log text names a track-view failure, but every API error passes through here and on
        // to the inherited adError.
        Logger.w(TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    @Override
    public void onUntrackView() {
        // Observing is paused first and the reference is dropped afterwards; a later
        // onTrackViewSuccess sets a new one.
        untrackView();
        if (trackedView != null) {
            trackedView.clear();
            trackedView = null;
        }
    }
    //endregion
}
