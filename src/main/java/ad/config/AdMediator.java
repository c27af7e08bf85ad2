/*
 * Base class that runs mediation for a single ad request. The constructor makes sure the SDK is
 * started, then builds a MediationProcessor from the context and ad params and an AdAdapterHolder
 * bound to this mediator. startMediation either hands the processor an existing ad-call response
 * or lets it request one, and passes this object in as the callback for both mediation and
 * logging. Adapter state entries collect in adapterStates until buildResponseInfo turns them into
 * a report. Ad events coming back from the adapter are forwarded to AdEventDispatcher with this
 * mediator as the source. Subclasses supply the timeout, the product type, and the handling of
 * picked adapters, failures and log results.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import android.content.Context;

import ad.core.AdMediatorCallback;
import ad.core.AdType;
import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public abstract class AdMediator implements AdMediatorCallback, com.naver.gfpsdk.internal.EventLogListener, AdAdapterListener {
    public static final String TAG = "AdMediator";

    public final Context context;
    public final com.naver.gfpsdk.internal.MediationProcessor mediationRequester;
    public final AdAdapterHolder adapterHolder;

    /**
     * Adapter state entries for the current mediation run. This list is cleared at the start of
     * each run but is not cleared by destroy or cancelMediation.
     */
    public final ArrayList<com.naver.gfpsdk.internal.StateLogs.StateLogEntry> adapterStates;

    public AdMediator(Context context, AdParam adParam) {

        // The SDK is started lazily here, before the MediationProcessor is constructed.
        if (!com.naver.gfpsdk.internal.InternalGfpSdk.isStarted()) {
            AdSdk.initialize(context);
        }

        this.context = context;
        this.mediationRequester = new com.naver.gfpsdk.internal.MediationProcessor(context, adParam);
        this.adapterHolder = new AdAdapterHolder(this);
        this.adapterStates = new ArrayList<>();
    }

    /**
     * Builds a fresh report each call from the states recorded so far; entries that are null or
     * whose name is null are skipped.
     */
    public final AdLoadReport buildResponseInfo() {
        AdLoadReport reporter = new AdLoadReport();
        for (com.naver.gfpsdk.internal.StateLogs.StateLogEntry stateEntry : adapterStates) {
            if (null != stateEntry && null != stateEntry.getName()) {
                reporter.onStateChanged(stateEntry);
            }
        }
        return reporter;
    }

    public void startMediation(com.naver.gfpsdk.internal.AdCallResponse adCallResponse, Set<Class<GfpAdAdapter>> adapterClasses, Object mediaParam) {
        // Clearing the list here means a report reflects only this run and not an earlier one on
        // the same mediator.
        adapterStates.clear();
        this.mediaParam = mediaParam;
        // The log listener is registered before the request starts, so state changes raised during
        // the request reach onChangedAdapterState.
        mediationRequester.setMediationLogListener(AdMediator.this);
        AdType productType = getProductType();
        long requestTimeout = getRequestTimeout();
        mediationRequester.requestAdsWithResponse(productType, adCallResponse, adapterClasses, requestTimeout, AdMediator.this);
    }

    public void startMediation(Set<Class<GfpAdAdapter>> adapterClasses, Object mediaParam) {
        adapterStates.clear();
        this.mediaParam = mediaParam;
        mediationRequester.setMediationLogListener(AdMediator.this);
        // Unlike the overload above, there is no ad-call response yet, so the processor issues the
        // ad call itself.
        mediationRequester.requestAds(getProductType(), adapterClasses, getRequestTimeout(), AdMediator.this);
    }

    public abstract long getRequestTimeout();

    public abstract AdType getProductType();


    @Override
    public void onChangedAdapterState(com.naver.gfpsdk.internal.StateLogs.StateLogEntry stateLogEntry) {
        // Entries are appended without any filtering; null entries and entries without a name are
        // skipped later, in buildResponseInfo.
        adapterStates.add(stateLogEntry);
    }

    @Override
    public void onCancelledAdCall() {
        AdMediatorCallback.super.onCancelledAdCall();
    }

    @Override
    public void onReceivedAdCallResponse(com.naver.gfpsdk.internal.AdCallResponse response) {
        AdMediatorCallback.super.onReceivedAdCallResponse(response);
    }

    @Override
    public void onFailedToLoad(GfpError adError) {
        // Only cancels the run. Unlike onFailedToMediate, it does not call onFailed and does not
        // clear mediaParam.
        cancelMediation();
    }


    /**
     * Empties the adapter holder and cancels the processor, but keeps mediaParam and
     * adapterStates, so a later buildResponseInfo still reports the cancelled run.
     */
    public final void cancelMediation() {
        adapterHolder.clear();
        mediationRequester.cancel();
    }

    @Override
    public void onSuccessToLoad(AdResponse responseInfo) {
        // On success, the timer stops and any queued candidates are dropped. The adapter holder is
        // left alone, so getSelectedAdapterName still names the winning adapter.
        mediationRequester.stopTimer();
        mediationRequester.clearAdQueue();
    }

    /**
     * Besides cancelling and clearing, destroy also drops mediaParam. adapterStates survives, so
     * response info stays readable after destroy.
     */
    public void destroy() {
        this.mediationRequester.cancel();
        this.adapterHolder.clear();
        this.mediaParam = null;
    }

    public final String getSelectedAdapterName() {
        return adapterHolder.getAdapterName();
    }

    /**
     * Replaced by each startMediation call and set to null by destroy.
     */
    public Object mediaParam;


    @Override
    public abstract void onFailedToLogEvent(String errorDetail, String logDetail);

    @Override
    public abstract void onSuccessToLogEvent(String logDetail);

    @Override
    public abstract void onPickedAdapter(GfpAdAdapter adAdapter);

    @Override
    public final void onErrorDuringAdapterPick(GfpError adError) {
        // A failure while picking an adapter is only logged and cancels the run; onFailed is not
        // called on this path.
        Logger.w(TAG, "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]", adError.getErrorCode(),
                adError.getErrorSubCode(), adError.getErrorMessage());
        cancelMediation();
    }

    @Override
    public final void onFailedToMediate(GfpError adError) {
        Logger.e(TAG, "onFailedToMediate: code[%d] subCode[%s] message[%s]", adError.getErrorCode(), adError.getErrorSubCode(),
                adError.getErrorMessage());
        // onFailed runs before destroy, so the subclass still sees mediaParam and the adapter
        // holder before both are cleared.
        onFailed(adError);
        destroy();
    }

    public abstract void onFailed(GfpError adError);

    @Override
    public abstract void onChangedMediationState(com.naver.gfpsdk.internal.StateLogs.StateLogEntry argument);

    @Override
    public void onAdClicked() {
        // All ad event callbacks below forward to AdEventDispatcher, passing this mediator as the
        // source.
        AdEventDispatcher.dispatchAdClicked(this);
    }

    @Override
    public void onAdError(GfpError error) {
        AdEventDispatcher.dispatchAdError(this, error);
    }

    @Override
    public void onAdImpression() {
        AdEventDispatcher.dispatchAdImpression(this);
    }

    @Override
    public void onAdMetaChanged(Map metaMap) {
        AdEventDispatcher.dispatchAdMetaChanged(this, metaMap);
    }

    @Override
    public void onAdMuted() {
        AdEventDispatcher.dispatchAdMuted(this);
    }

    @Override
    public void onAdSizeChanged(AdSize newSize) {
        AdEventDispatcher.dispatchAdSizeChanged(this, newSize);
    }

    @Override
    public void onExpandableAdEvent(ExpandableAdEvent expandableAdEvent) {
        AdEventDispatcher.dispatchExpandableAdEvent(this, expandableAdEvent);
    }
}
