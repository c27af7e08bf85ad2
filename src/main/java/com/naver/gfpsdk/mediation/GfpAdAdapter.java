/*
 * Base class for mediation ad adapters that runs a request through a fixed state sequence and
 * reports each step. internalRequestAd records REQUESTED, validates through preRequestAd, arms a
 * main-thread load timeout and calls the subclass's doRequestAd. saveMajorStateLog moves adState
 * through REQUESTED, LOADED, RENDERED and DESTROYED, stamping or clearing times and stopping the
 * timeout. adError routes a failure to adLoadError or adStartError by that state. Every log write
 * appends to stateLogList, adds a breadcrumb and forwards the entry to the registered
 * AdapterStateListener, while startViewObserver wires visibility callbacks that send impression
 * and bounce events only while active.
 */
package com.naver.gfpsdk.mediation;

import static com.naver.gfpsdk.internal.StateLogs.DESTROYED_STATE;
import static com.naver.gfpsdk.internal.StateLogs.LOADED_STATE;
import static com.naver.gfpsdk.internal.StateLogs.OCCURRED_BOUNCE_EVENT;
import static com.naver.gfpsdk.internal.StateLogs.OCCURRED_V_IMP_100P_EVENT;
import static com.naver.gfpsdk.internal.StateLogs.OCCURRED_V_IMP_100_EVENT;
import static com.naver.gfpsdk.internal.StateLogs.OCCURRED_V_IMP_1PX_EVENT;
import static com.naver.gfpsdk.internal.StateLogs.RENDERED_STATE;
import static com.naver.gfpsdk.internal.StateLogs.REQUESTED_STATE;
import static com.naver.gfpsdk.internal.StateLogs.adapterErrorLog;
import static com.naver.gfpsdk.internal.StateLogs.adapterLog;

import visibility.ImpressionCallback;
import visibility.ViewObserver;
import visibility.ViewObserverEntry;

import ad.config.AdErrorCode;
import ad.config.AdParam;
import ad.config.AdSdk;
import ad.config.ErrorLevel;
import ad.config.UserShowInterestListener;

import ad.core.AdFormat;
import ad.core.EventReporter;

import logging.Logger;

import app.concurrent.ClickHandler;
import app.concurrent.DelayedCallbackScheduler;
import app.concurrent.Preconditions;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdapterStateListener;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.InternalGfpSdk;
import com.naver.gfpsdk.internal.StateLogs;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;
import com.naver.gfpsdk.internal.VideoAdCommonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public abstract class GfpAdAdapter {
    public static final String LOG_TAG = GfpAdAdapter.class.getSimpleName();

    protected final Context context;
    protected final AdParam adParam;
    protected final Ad ad;
    protected final EventReporter eventReporter;
    protected final Bundle extraParameters;
    /** Commons */
    protected final DelayedCallbackScheduler timeoutAction;
    /** Impression Observer */
    protected ViewObserver viewObserver;
    /**
     * Visibility rule for the active-view impression; HALF_AFTER_ONE_SECOND unless extraParameters
     * holds one under ACTIVE_VIEW_IMP_TYPE.
     */
    protected ActiveViewImpressionType activeViewImpressionType;
    /**
     * Passed to every ViewObserver.observe call; false unless a subclass changes it.
     */
    protected boolean activateObservingOnBackground;

    /**
     * Time of the last click, or -1 when none is pending; handleExposureChange consumes it to
     * compute a bounce.
     */
    public final AtomicLong clickTimeMillis;
    public static final String ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type";
    public static final String ADCALL_RES_TIME = "adcall_response_time";
    public static final String VIDEO_SKIP_AFTER = "video_skip_after";
    public static final String VIDEO_SKIP_MIN = "video_skip_min";
    public static final String VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config";
    public static final String VIDEO_ADCHOICE = "video_adchoice";
    public static final String GFP_NO = "gfp_no";
    public static final double HALF_RATIO = 0.5;
    public static final long ONE_SECOND_MILLIS = 1000L;

    @Nullable
    protected ClickHandler clickHandler;
    /**
     * Receives every entry saved by the save*Log methods; destroy clears it after logging
     * DESTROYED.
     */
    protected AdapterStateListener adapterLogListener;
    /**
     * Set by preRequestAd; internalRequestAd reads its timeout right after, so it is null before a
     * request starts.
     */
    protected AdInfo adInfo;
    /**
     * Starts as DESTROYED, so isActive is false and the fire methods send nothing until
     * internalRequestAd records REQUESTED.
     */
    public String adState = DESTROYED_STATE;
    @NonNull
    protected final List<StateLogEntry> stateLogList = new ArrayList<>();

    /**
     * Set by saveMajorStateLog for REQUESTED, LOADED and RENDERED; each stays null until its state
     * is reached, and all three are cleared on DESTROYED.
     */
    @Nullable
    public Long requestTimeMillis = null;
    @Nullable
    public Long loadedTimeMillis = null;
    @Nullable
    public Long renderedTimeMillis = null;

    /**
     * Needs a non-null extraParameters bundle, which it both reads and writes: it takes the
     * impression type from it and stores a VideoAdCommonParam under "video_ad_common_param",
     * changing the caller's bundle.
     */
    public GfpAdAdapter(
            Context context,
            AdParam adParam,
            Ad ad,
            EventReporter eventReporter,
            Bundle extraParameters
    ) {
        this.context = context;
        this.adParam = adParam;
        this.ad = ad;
        this.eventReporter = eventReporter;
        this.extraParameters = extraParameters;
        this.clickHandler = null;
        this.activeViewImpressionType = ActiveViewImpressionType.HALF_AFTER_ONE_SECOND;
        this.activateObservingOnBackground = false;
        this.clickTimeMillis = new AtomicLong(-1);

        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            // API 33 and later use the typed getParcelable overload; earlier releases use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType.class);
            }
            else {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE);
            }
        }
        // Timeout callbacks post to the main looper, so onLoadTimeout runs on the main thread.
        timeoutAction = new DelayedCallbackScheduler(new Handler(Looper.getMainLooper()));

        // 값이 1보다 작을 경우 기본값 5로 설정
        int vastMaxRedirect = ad.getVastMaxRedirect();
        // Example: a configured 0 or -2 becomes 5, while 3 is kept.
        if (vastMaxRedirect < 1) {
            vastMaxRedirect = 5;
        }
        // This load timeout comes from resolveLoadTimeout, separate from the adInfo timeout that
        // internalRequestAd arms.
        VideoAdCommonParam videoAdCommonParam = new VideoAdCommonParam(
                ad.getVastSkippable(),
                vastMaxRedirect,
                resolveLoadTimeout(ad)
        );
        extraParameters.putParcelable("video_ad_common_param", videoAdCommonParam);
    }

    /**
     * Returns the AdInfo video load timeout when positive, else 8000 ms; a missing AdInfo or 0
     * gives 8000, and 3000 gives 3000.
     */
    public final long resolveLoadTimeout(Ad ad) {
        if (ad.getAdInfo() != null) {
            long adFetchTimeout = ad.getAdInfo().getVideoLoadTimeout();
            if (adFetchTimeout > 0) {
                return adFetchTimeout;
            }
        }
        return 8000L;
    }

    /**
     * Stamps the click time that a later exposure loss turns into a bounce; a second click before
     * then overwrites the first.
     */
    public void adClicked() {
        clickTimeMillis.set(System.currentTimeMillis());
    }

    /**
     * Stops the load timeout, then picks the callback by state: LOADED or RENDERED log a start
     * error and call adStartError, REQUESTED logs a load error and calls adLoadError, and any
     * other state, such as DESTROYED, only logs the warning.
     */
    public final void adError(final GfpError error) {
        Logger.w(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage()
        );
        // Stop time out
        stopAllAction();

        String adState = getAdState();
        switch (adState) {
            case LOADED_STATE:
            case RENDERED_STATE: {
                saveErrorStatusLog(StateLogs.OCCURRED_START_ERROR_EVENT, error);
                adStartError(error);
                break;
            }
            case REQUESTED_STATE: {
                saveErrorStatusLog(StateLogs.OCCURRED_LOAD_ERROR_EVENT, error);
                adLoadError(error);
                break;
            }
        }
    }

    public final void addBreadcrumb(@NonNull String eventName) {
        addBreadcrumb(eventName, null);
    }

    /**
     * Calls the subclass hook first, then sends the v-imp 1px event only if extra impression
     * events are enabled.
     */
    public final void handleImpress1px(
            @SuppressWarnings("unused") @NonNull ViewObserverEntry entry,
            @SuppressWarnings("unused") @Nullable ViewObserverEntry previousEntry
    ) {
        Logger.i(LOG_TAG, "ViewObserver: onImpress1px");
        onImpress1px();
        // Extra events
        if (hasAdditionalImpressionEvents()) {
            fireVImp1px();
        }
    }

    public final void handleActiveView(
            @SuppressWarnings("unused") @NonNull ViewObserverEntry entry,
            @SuppressWarnings("unused") @Nullable ViewObserverEntry previousEntry
    ) {
        Logger.i(LOG_TAG, "ViewObserver: onActiveView");
        onActiveView();
    }

    /**
     * Example: an active adapter class MyAdapter with message "x" gives "MyAdapter(isActive=true):
     * x " with a trailing space.
     */
    public String createEventLogMessage(String message) {
        return new StringBuilder()
                .append(getAdapterName())
                .append("(isActive=").append(isActive()).append("): ")
                .append(message).append(" ").toString();
    }

    public String getAdState() {
        return adState;
    }

    /**
     * DESTROYED is saved before the listener is cleared so the listener still receives it; saving
     * it also clears the timestamps and stops the timeout.
     */
    public void destroy() {
        saveMajorStateLog(DESTROYED_STATE);
        // Stop view observer
        if (viewObserver != null) {
            stopViewObserver();
        }
        adapterLogListener = null;
    }

    /**
     * Any state but DESTROYED counts as active, including strings saveMajorStateLog does not
     * recognise.
     */
    public final boolean isActive() {
        return !adState.equals(DESTROYED_STATE);
    }

    /**
     * Armed by internalRequestAd; reports a TIMEOUT-level no-fill error through adError, so it
     * becomes a load error while the state is still REQUESTED.
     */
    public final void onLoadTimeout() {
        final String errorSubCode = "GFP_ADAPTER_LOAD_TIMEOUT";
        final String errorMessage = getAdapterName() + " failed to respond in a timely manner.";
        final GfpError error = GfpError.invoke(
                AdErrorCode.LOAD_NO_FILL_ERROR,
                errorSubCode,
                errorMessage,
                ErrorLevel.TIMEOUT
        );
        adError(error);
    }

    /**
     * Request-to-load latency: requested at 1000 and loaded at 1350 gives 350; 0 if either time is
     * missing.
     */
    public long getAckImpressionTimeMillis() {
        if (loadedTimeMillis != null && requestTimeMillis != null) {
            return loadedTimeMillis - requestTimeMillis;
        }
        return 0;
    }

    public String getAdProviderName() {
        return ad.getAdProviderName();
    }

    public final String getAdapterName() {
        return getClass().getSimpleName();
    }

    /**
     * Prefers the adapter's own handler and otherwise falls back to the SDK-wide one.
     */
    public ClickHandler getClickHandler() {
        if (clickHandler != null)
            return clickHandler;
        return AdSdk.getSdkProperties().getClickHandler();
    }

    /**
     * Elapsed time since the request, measured at call time; 0 before any request or after destroy
     * clears the timestamp.
     */
    public long getLoadErrorTimeMillis() {
        if (requestTimeMillis == null)
            return 0;
        return System.currentTimeMillis() - requestTimeMillis;
    }

    public long getStartErrorTimeMillis() {
        if (renderedTimeMillis == null)
            return 0;
        return System.currentTimeMillis() - renderedTimeMillis;
    }

    /**
     * Observe user's interest in the Ad
     * {@link UserShowInterestListener}
     */
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        // With no listener, startViewObserver registers no interest observer; subclasses override
        // this to enable one.
        return null;
    }

    /**
     * Entry point for a load. REQUESTED is saved first so an exception from preRequestAd reaches
     * adError in that state and is reported as a LOAD_PARAM_ERROR load error; then doRequestAd is
     * not called.
     */
    public final void internalRequestAd() {
        // Save adapter's state
        saveMajorStateLog(REQUESTED_STATE);

        // Valid parameters check
        try {
            preRequestAd();
        }
        catch (final Exception exception) {
            final GfpError gfpError = GfpError.invoke(
                    AdErrorCode.LOAD_PARAM_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    exception.getMessage()
            );
            adError(gfpError);
            return;
        }

        // Load timeout action
        long loadTimeoutMillis = adInfo.getTimeout();
        if (loadTimeoutMillis > 0) {
            timeoutAction.start(loadTimeoutMillis, this::onLoadTimeout);
        }
        // Called after the timer is armed, so a load that finishes at once and saves LOADED still
        // stops it.
        doRequestAd();
    }

    /**
     * Subclasses return true to also send the v-imp 1px, 100 and 100p events.
     */
    public boolean hasAdditionalImpressionEvents() {
        return false;
    }

    public abstract void adLoadError(GfpError error);

    public abstract void adStartError(GfpError error);

    public void onImpress1px() {
    }

    public void onActiveView() {
    }

    public void onAttached() {
    }

    public abstract void doRequestAd();

    /**
     * Stops observing but keeps the observer, so a later startViewObserver reuses it on the given
     * view; stopViewObserver discards it instead.
     */
    public final void pauseViewObserver() {
        if (viewObserver != null) {
            viewObserver.unobserve();
        }
    }

    /**
     * Throws when the ad has no AdInfo; internalRequestAd reads adInfo right after this returns,
     * so overrides must still set it.
     */
    public void preRequestAd() throws Exception {
        adInfo = Preconditions.checkNotNull(ad.getAdInfo(), "AdInfo is null.");
    }

    /**
     * Appends an ADAPTER error entry, adds a breadcrumb with the error code, subcode and message,
     * and forwards the entry; adState is unchanged.
     */
    public void saveErrorStatusLog(@NonNull String errorEventName, @Nullable GfpError gfpError) {
        final StateLogEntry adapterErrorLog = adapterErrorLog(
                errorEventName,
                getClass().getSimpleName(),
                gfpError
        );
        stateLogList.add(adapterErrorLog);
        addBreadcrumb(errorEventName, gfpError);

        // Read once into a local so the null check and the call use the same reference.
        final AdapterStateListener adapterListener = this.adapterLogListener;
        if(adapterListener != null) {
            adapterListener.onChangedAdapterState(adapterErrorLog);
        }
    }

    /**
     * Stores any given string as adState, stamps or clears the timestamps, then logs and forwards
     * the entry. Example: REQUESTED at 1000 sets requestTimeMillis to 1000, and LOADED at 1350
     * sets loadedTimeMillis and stops the load timeout.
     */
    public void saveMajorStateLog(@NonNull String state) {
        this.adState = state;
        long eventTime = System.currentTimeMillis();

        switch(state) {
            case REQUESTED_STATE: {
                requestTimeMillis = eventTime;
                break;
            }
            case LOADED_STATE: {
                loadedTimeMillis = eventTime;
                timeoutAction.stop();
                break;
            }
            case RENDERED_STATE: {
                renderedTimeMillis = eventTime;
                break;
            }
            // DESTROYED and any unrecognised state both clear all three timestamps and stop the
            // timeout.
            case DESTROYED_STATE:
            default: {
                requestTimeMillis = null;
                loadedTimeMillis = null;
                renderedTimeMillis = null;
                timeoutAction.stop();
                break;
            }
        }
        addBreadcrumb(state);

        final StateLogEntry adapterLog = adapterLog(
                state,
                getClass().getSimpleName()
        );
        stateLogList.add(adapterLog);

        final AdapterStateListener adapterListener = this.adapterLogListener;
        if(adapterListener != null) {
            adapterListener.onChangedAdapterState(adapterLog);
        }
    }

    /**
     * Records a non-state event, such as an impression or a bounce, without changing adState.
     */
    public void saveStateLog(@NonNull String eventName) {
        final StateLogEntry adapterLog = adapterLog(
                eventName,
                getClass().getSimpleName()
        );
        stateLogList.add(adapterLog);
        addBreadcrumb(eventName);

        final AdapterStateListener adapterListener = this.adapterLogListener;
        if(adapterListener != null) {
            adapterListener.onChangedAdapterState(adapterLog);
        }
    }

    public void setAdapterLogListener(AdapterStateListener listener) {
        adapterLogListener = listener;
    }

    /**
     * The first call builds the observer with attach, 1px and active-view observers, the optional
     * full-visibility observer, an optional interest observer and the bounce observer, then starts
     * it. Later calls only point the existing observer at the given view.
     */
    public final void startViewObserver(View trackingView) {
        if (viewObserver == null) {
            // create own view observer
            viewObserver = ViewObserver.addAttachObserver(trackingView, this::handleAttached)
                    .addImpressionObserver(1, 0L, this::handleImpress1px)
                    .addImpressionObserver(activeViewImpressionType.getVisibleRatio(), activeViewImpressionType.getVisibleTimeMillis(), this::handleActiveView);

            if (hasAdditionalImpressionEvents()) {
                // Full visibility with two time thresholds: 0 ms fires fireVImp100 and 1000 ms
                // fires fireVImp100p, and one callback can report both.
                viewObserver.addImpressionObserver(1d, Set.of(0L, ONE_SECOND_MILLIS), new ImpressionCallback() {
                    @Override
                    public void onFulfilled(@NonNull ViewObserverEntry entry, @Nullable ViewObserverEntry previous) {
                    }

                    @Override
                    public void onFulfilled(@NonNull java.util.Set<Long> fulfilledThresholds) {
                        if (fulfilledThresholds.contains(0L)) {
                            fireVImp100();
                        }
                        if (fulfilledThresholds.contains(ONE_SECOND_MILLIS)) {
                            fireVImp100p();
                        }
                    }
                });
            }

            final UserShowInterestListener userShowInterestListener = getUserShowInterestListener();
            if (userShowInterestListener != null) {
                viewObserver.addExposureChangeObserver((entry, previous) ->
                        notifyShowInterest(userShowInterestListener, entry, previous));
            }

            // Registered on every new observer, so bounce detection works whether or not extra
            // events are enabled.
            viewObserver.addExposureChangeObserver(this::handleExposureChange);
            viewObserver.observe(activateObservingOnBackground);
        } else {
            // use inner view observer
            viewObserver.observe(trackingView, activateObservingOnBackground);
        }
    }

    public void stopAllAction() {
        timeoutAction.stop();
    }

    /**
     * Disconnects and drops the observer, so the next startViewObserver builds a fresh one.
     */
    public final void stopViewObserver() {
        if (viewObserver != null) {
            viewObserver.disconnect();
            viewObserver = null;
        }
    }

    /**
     * Sends a breadcrumb named "adapter." plus the lower-cased event, so LOADED becomes
     * "adapter.loaded", with ad unit, provider, creative type, render type and adapter name; error
     * fields are added only for a non-null error.
     */
    public final void addBreadcrumb(final String eventName, final GfpError gfpError) {
        final Map<String, Object> data = new HashMap<>();
        data.put("adUnitId", adParam.getAdUnitId());
        data.put("adProviderName", ad.getAdProviderName());
        data.put("creativeType", ad.getCreativeType());
        data.put("renderType", ad.getRenderType());
        data.put("adapter", getAdapterName());
        if (gfpError != null) {
            data.put("errorCode", gfpError.getErrorCode());
            data.put("errorSubCode", gfpError.getErrorSubCode());
            data.put("errorMessage", gfpError.getErrorMessage());
        }
        InternalGfpSdk.addBreadcrumb("adapter." + eventName.toLowerCase(Locale.ROOT), data);
    }

    public final void handleExposureChange(
            @NonNull ViewObserverEntry entry,
            @NonNull ViewObserverEntry previousEntry) {
        final long prevClickTimeMillis = clickTimeMillis.get();
        // case. Bounce
        // exposure out after the ad clicked
        if (!entry.isIntersecting() && previousEntry.isIntersecting() && prevClickTimeMillis != -1) {
            clickTimeMillis.set(-1);
            fireBounce(System.currentTimeMillis() - prevClickTimeMillis);
        }
    }

    public final void handleAttached(
            @SuppressWarnings("unused") @NonNull ViewObserverEntry entry,
            @SuppressWarnings("unused") @Nullable ViewObserverEntry previousEntry
    ) {
        Logger.i(LOG_TAG, "ViewObserver: onAttached");
        onAttached();
    }

    /**
     * Like the other fire methods, logs always but saves the entry and sends the event only while
     * active, here with NATIVE as creative type.
     */
    public final void fireVImp1px() {
        Logger.i(LOG_TAG, createEventLogMessage("fireVImp1pxEvent"));
        if (isActive()) {
            saveStateLog(OCCURRED_V_IMP_1PX_EVENT);
            eventReporter.sendVImp1px(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build()
            );
        }
    }

    public static void notifyShowInterest(@NonNull UserShowInterestListener userShowInterestListener, @NonNull ViewObserverEntry entry, @NonNull ViewObserverEntry previous) {
        previous.isIntersecting();
        userShowInterestListener.onUserShowInterest();
    }

    public final void fireVImp100p() {
        Logger.i(LOG_TAG, createEventLogMessage("fireVImp100pEvent"));
        if (isActive()) {
            saveStateLog(OCCURRED_V_IMP_100P_EVENT);
            eventReporter.sendVImp100p(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build()
            );
        }
    }

    public final void fireVImp100() {
        Logger.i(LOG_TAG, createEventLogMessage("fireVImp100Event"));
        if (isActive()) {
            saveStateLog(OCCURRED_V_IMP_100_EVENT);
            eventReporter.sendVImp100(new EventReporterQueries.Builder()
                    .setCreativeType(AdFormat.NATIVE)
                    .build()
            );
        }
    }

    /**
     * elapsedTime is the click-to-exposure-loss interval from handleExposureChange, sent as the
     * bounce-back time.
     */
    public final void fireBounce(long elapsedTime) {
        Logger.i(LOG_TAG, createEventLogMessage("fireBounceEvent: " + elapsedTime));
        if (isActive()) {
            saveStateLog(OCCURRED_BOUNCE_EVENT);
            eventReporter.sendBounce(new EventReporterQueries.Builder()
                    .setBounceBackTimeMillis(elapsedTime)
                    .build()
            );
        }
    }
}
