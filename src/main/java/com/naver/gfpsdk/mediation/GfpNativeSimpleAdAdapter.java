/*
 * Base for simple native ad adapters, fed by NativeSimpleApi callbacks. requestAd stores the
 * options, click handler, show-interest listener and adapter listener, then starts the request.
 * The callbacks delegate to lifecycle methods that log, record a state, report to the
 * EventReporter and forward to the listener. Most reports also carry the public resolveResult
 * field, which other code assigns and destroy clears. Expandable ad events are forwarded to the
 * listener but not reported. destroy empties the tracked view group and drops the weak reference.
 */
package com.naver.gfpsdk.mediation;

import ad.config.AdParam;
import ad.config.ErrorLevel;
import ad.config.ExpandableAdEvent;
import ad.config.NativeSimpleAdOptions;
import ad.config.UserShowInterestListener;

import ad.core.AdFormat;
import ad.core.EventReporter;
import ad.core.NativeSimpleAdMutableParam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.Preconditions;

import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AutoPlayConfig;
import com.naver.gfpsdk.internal.EventReporterQueries;

import java.lang.ref.WeakReference;

public abstract class GfpNativeSimpleAdAdapter extends GfpAdAdapter implements NativeSimpleApi.Callback {

    public static final String TAG = "GfpNativeSimpleAdAdapter";

    protected NativeSimpleAdOptions nativeSimpleAdOptions;
    protected UserShowInterestListener userShowInterestListener;
    protected AutoPlayConfig autoPlayConfig;
    public WeakReference<View> trackedView = null;
    /**
     * This class never assigns it except to null in destroy. Whatever value it holds when an event
     * fires is attached to that event's report, and a null is passed as is.
     */
    public NativeAdResolveResult resolveResult;
    /**
     * Access it through getAdapterListener, which substitutes a no-op listener when this is null.
     */
    public NativeSimpleAdapterListener adapterListener;

    public GfpNativeSimpleAdAdapter(Context context,
                                    AdParam adParam,
                                    Ad ad,
                                    EventReporter eventLogger,
                                    Bundle extraParameters) {
        super(context, adParam, ad, eventLogger, extraParameters);

        // The key may hold null, in which case getParcelable returns null, so the following check
        // installs a default config.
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
        // Both checks fail unless requestAd has stored options and a listener before the request
        // path runs.
        Preconditions.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.");
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Every field is assigned before internalRequestAd so that preRequestAd and the callbacks can
     * read them.
     */
    final public void requestAd(NativeSimpleAdMutableParam param, NativeSimpleAdapterListener adapterListener) {
        this.nativeSimpleAdOptions = param.getNativeSimpleAdOptions();
        this.clickHandler = param.getClickHandler();
        // The user-show-interest listener is kept for show-interest callbacks.
        this.userShowInterestListener = param.getUserShowInterestListener();
        this.adapterListener = adapterListener;
        // The options state the background-observing flag directly, rather than deriving it from
        // the layout.
        activateObservingOnBackground = nativeSimpleAdOptions.isActivateObservingOnBackground();
        internalRequestAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        adapterListener = null;
        // Cleared so that events arriving after destroy are reported without a resolve result.
        resolveResult = null;
        if (trackedView != null) {
            View view = trackedView.get();
            // Any ViewGroup has all its children removed while the container itself stays in
            // place. A view that is not a group, or one already collected, is left alone.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
            // Clearing drops the referent even if some other holder still has this WeakReference
            // object.
            trackedView.clear();
            trackedView = null;
        }
    }

    //region ${Ad Lifecycle}
    public void adAttached() {
        Logger.i(TAG, createEventLogMessage("adAttached"));
        // Every lifecycle event below records and reports only while isActive() holds; other states only
        // produce a Logcat line.
        if (isActive()) {
            saveStateLog("ATTACHED");
            eventReporter.sendAttached(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .setNativeAdResolveResult(resolveResult)
                    .build());
        }
    }

    public final void adRequested() {
        Logger.i(TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    public final void adLoaded(NativeSimpleApi nativeSimpleApi) {
        Logger.i(TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            // The ad-call response time comes from the extras, and Bundle.getLong gives 0 when the
            // key is missing.
            eventReporter.sendAckImpression(new EventReporterQueries.Builder()
                    .setResponseTimeMillis(this.getAckImpressionTimeMillis())
                    .setCreativeType(AdFormat.NATIVE)
                    .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                    .setEventTrackingStatType(ErrorLevel.NORMAL)
                    .setNativeAdResolveResult(resolveResult)
                    .build());
            // The listener receives the API object only after LOADED is recorded and the ack
            // impression is sent.
            getAdapterListener().onAdLoaded(this, nativeSimpleApi);
        }
    }

    /**
     * Errors are reported and forwarded without the isActive() check, so they reach the listener in any
     * state.
     */
    @Override
    public void adLoadError(GfpError error) {
        // resolveResult is read when the error happens, so it is null here once destroy has run.
        eventReporter.sendLoadError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getLoadErrorTimeMillis())
                .setNativeAdResolveResult(resolveResult)
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // After destroy this reaches the no-op listener, so the error is reported but forwarded
        // nowhere.
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(GfpError error) {
        eventReporter.sendStartError(new EventReporterQueries.Builder()
                .setResponseTimeMillis(this.getStartErrorTimeMillis())
                .setNativeAdResolveResult(resolveResult)
                .setError(error)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onStartError(this, error);
    }

    public void startTrackingView() {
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
                    .setNativeAdResolveResult(resolveResult)
                    .build());

            getAdapterListener().onAdImpression(this);
        }
    }

    public void adRenderedImpression() {
        Logger.i(TAG, createEventLogMessage("adRenderedImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");

            eventReporter.sendRenderedImpression(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .setNativeAdResolveResult(resolveResult)
                    .build());
        }
    }

    /**
     * Sent regardless of isActive(), with no creative type or resolve result, and never forwarded.
     */
    public final void lazyRenderMediaFailed() {
        eventReporter.sendLazyRenderMediaFailed(new EventReporterQueries.Builder().build());
    }

    /**
     * Not final, so an override that skips the super call would leave the view observer unstarted.
     */
    public void trackViewSuccess(View adView) {
        Logger.i(TAG, createEventLogMessage("trackViewSuccess"));
        if (isActive()) {
            saveStateLog("TRACKED_VIEW");
            startViewObserver(adView);
        }
    }

    public void untrackView() {
        Logger.i(TAG, createEventLogMessage("untrackView"));
        if (isActive()) {
            // The observer is paused before UNTRACKED_VIEW is recorded.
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
                    .setNativeAdResolveResult(resolveResult)
                    .build());

            getAdapterListener().onAdClicked(this);
        }
    }

    public final void expandableAdEventFired(ExpandableAdEvent event) {
        // The event type's name is appended directly after the log message, with no separator.
        Logger.i(TAG, createEventLogMessage("expandableAdEvent") + event.getType().name());
        // Forwarded only while active, and with no state log or report.
        if (isActive()) {
            getAdapterListener().onExpandableAdEvent(this, event);
        }
    }

    public final void privacyClicked() {
        Logger.i(TAG, createEventLogMessage("privacyClicked"));
        if (isActive()) {
            saveStateLog("PRIVACY_CLICKED");

            // Privacy clicks and mutes leave resolveResult out of their reports, unlike the other
            // events here.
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
     * Not final, so a subclass may supply its own listener lookup. The default lazily installs a
     * listener whose methods all do nothing, and it is recreated if destroy clears the field.
     */
    public NativeSimpleAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new NativeSimpleAdapterListener() {
                @Override
                public void onExpandableAdEvent(GfpNativeSimpleAdAdapter adapter,
                                                ExpandableAdEvent expandableAdEvent) {

                }

                @Override
                public void onAdLoaded(GfpNativeSimpleAdAdapter adapter, NativeSimpleApi api) {

                }

                @Override
                public void onLoadError(GfpNativeSimpleAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onStartError(GfpNativeSimpleAdAdapter adapter, GfpError error) {

                }

                @Override
                public void onAdImpression(GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onAdClicked(GfpNativeSimpleAdAdapter adapter) {

                }

                @Override
                public void onAdMuted(GfpNativeSimpleAdAdapter adapter) {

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
    public void onPrepared(NativeSimpleApi nativeSimpleApi) {
        // Preparation of the API object counts as the load, and adLoaded passes the same object to
        // the listener.
        adLoaded(nativeSimpleApi);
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
        trackViewSuccess(adView);
        // The observer is started before the view is stored, so the reference is kept even if
        // isActive() was false.
        trackedView = new WeakReference<>(adView);
    }

    @Override
    public void onApiError(GfpError error) {
        // The message names a track-view failure, but every API error is logged here and passed to
        // the inherited adError.
        Logger.w(TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    @Override
    public void onUntrackView() {
        // Observing is paused before the reference is dropped; a later onTrackViewSuccess stores a
        // new one.
        untrackView();
        if (trackedView != null) {
            trackedView.clear();
            trackedView = null;
        }
    }
    //endregion
}
