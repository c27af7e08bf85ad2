/*
 * Banner-specific mediator that sets the banner product type and the request timeout. It keeps a
 * BannerAdViewBase callback that receives failures, state changes and event-logging outcomes. When
 * an adapter is picked, it wraps that adapter in a BannerAdEventRelay, puts the relay in the
 * holder and starts its request. Ad events that reach this class are passed to AdEventDispatcher.
 * destroy nulls the callback, after which the callback-bound paths do nothing.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import android.content.Context;

import androidx.annotation.Nullable;

import ad.core.AdType;
import ad.core.BannerAdMutableParam;
import ad.core.OmidManager;

import app.concurrent.Preconditions;

import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

public final class BannerAdMediator extends AdMediator {

  public static final String TAG = BannerAdMediator.class.getSimpleName();

  @Nullable
  public BannerAdViewBase callback;

  public BannerAdMediator(Context context, AdParam adParam, BannerAdViewBase callback) {
    super(context, adParam);

    this.callback = callback;

    OmidManager.activate(context);
  }

  @Override public void destroy() {
    super.destroy();
    callback = null;
  }

  @Override public AdType getProductType() {
    return AdType.BANNER;
  }

  @Override public long getRequestTimeout() {
    // The view's timeout is used only when it is positive. With no callback, or a value of 0 or
    // below such as -1, the SDK-wide banner timeout applies.
    long timeout = callback != null ? callback.getTimeoutMillis() : -1;
    return timeout > 0 ? timeout : AdSdk.getSdkProperties().getBannerAdRequestTimeout();
  }

  @Override public void onAdClicked() {
    AdEventDispatcher.dispatchAdClicked(this);
  }

  @Override public void onAdError(GfpError error) {
    AdEventDispatcher.dispatchAdError(this, error);
  }

  @Override public void onAdImpression() {
    AdEventDispatcher.dispatchAdImpression(this);
  }

  @Override public void onAdMetaChanged(Map metaData) {
    AdEventDispatcher.dispatchAdMetaChanged(this, metaData);
  }

  @Override public void onAdMuted() {
    AdEventDispatcher.dispatchAdMuted(this);
  }

  @Override public void onAdSizeChanged(AdSize adSize) {
    AdEventDispatcher.dispatchAdSizeChanged(this, adSize);
  }

  @Override public void onCancelledAdCall() {
    super.onCancelledAdCall();
  }

  @Override public void onChangedMediationState(StateLogEntry state) {
    if (callback != null) {
      // State entries are stored and forwarded only while a callback exists, so after destroy they
      // are dropped.
      adapterStates.add(state);
      callback.onMediationStateChanged(state);
    }
  }

  @Override public void onExpandableAdEvent(ExpandableAdEvent expandableAdEvent) {
    AdEventDispatcher.dispatchExpandableAdEvent(this, expandableAdEvent);
  }

  @Override
  public void onFailed(GfpError error) {
    Logger.w(TAG, "onFailed: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
    if (callback != null) {
      callback.handleFailedToLoad(error);
    }
  }

  @Override public void onFailedToLogEvent(String event, @Nullable String reason) {
    if (callback != null) {
      callback.onAdStatusDetail(event, reason);
    }
  }

  @Override
  public void onPickedAdapter(GfpAdAdapter adapter) {
    // The adapter must be a GfpBannerAdAdapter, otherwise this cast throws ClassCastException.
    onPickedAdapter((GfpBannerAdAdapter)adapter);
  }

  @Override
  public void onReceivedAdCallResponse(AdCallResponse adCallResponse) {
    super.onReceivedAdCallResponse(adCallResponse);
  }

  @Override public void onSuccessToLogEvent(String event) {
    if (callback != null) {
      callback.onAdStatus(event);
    }
  }

  public void onPickedAdapter(GfpBannerAdAdapter adapter) {
    // Both the cast banner parameter and the callback pass through checkNotNull before the relay
    // is built.
    BannerAdEventRelay eventRelay = new BannerAdEventRelay(adapter, Preconditions.checkNotNull((BannerAdMutableParam) mediaParam), Preconditions.checkNotNull(callback));
    // setAdapter destroys any relay held before this one, so only one banner adapter is requested
    // at a time.
    this.adapterHolder.setAdapter(eventRelay);
    this.adapterHolder.requestAd();
  }

}
