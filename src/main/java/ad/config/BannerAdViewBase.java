/*
 * Base Android layout for banner ad views. It holds the ad params, listener, options, timeout and
 * current mediator, and turns mediation results and ad events into callbacks on the listener.
 * loadAd destroys any previous mediator, creates a BannerAdMediator bound to this view, and starts
 * it with the registered banner adapters, passing the subclass's mutable param as the media param.
 * A view constructed with a mediator that is not a BannerAdMediator rejects loadAd and every
 * setter with UnsupportedOperationException. Response info and the provider name are read from
 * whichever mediator is current, and are null when there is none.
 */
package ad.config;

import android.content.Context;
import android.widget.RelativeLayout;

import ad.core.AdEventSource;
import ad.core.BannerAdMutableParam;
import logging.Logger;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.AdSize;

import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused"})
public abstract class BannerAdViewBase extends RelativeLayout implements BannerAdResponse {

    public static final String TAG = "GfpBannerAdViewBase";

    public AdParam adParam;
    // May be null; every notify and handle method checks it first, so events with no listener
    // attached are dropped.
    public AdListenerAdapter listener;
    public long timeoutMillis;
    public BannerAdOptions bannerAdOptions;
    // Set by handleAdLoaded and notifyAdSizeChanged, and reset to null by clear.
    public AdSize bannerAdSize;
    public AdMediator mediator;

    public ad.core.AdEventSource adEventSource;
    public com.naver.gfpsdk.internal.r_2 responseCallback;

    public BannerAdViewBase(Context context, AdParam adParam) {
        super(context);
        this.adParam = adParam;
    }

    public BannerAdViewBase(Context context, AdParam adParam, AdMediator mediator) {
        this(context, adParam);
        this.mediator = mediator;
    }

    public abstract BannerAdMutableParam getMutableParam();

    // The status, event, response and mediation-state hooks are empty here; subclasses override
    // the ones they need.
    public void onAdStatus(String timestamp) {}

    public void onAdStatusDetail(String eventId, String timestamp) {}

    public void onAdEvent(AdEventSource adEventSource) {}

    public void onResponseReceived(com.naver.gfpsdk.internal.r_2 responseCallback) {}

    public void onMediationStateChanged(com.naver.gfpsdk.internal.StateLogs.StateLogEntry stateEntry) {}

    public void notifyAdImpression() {
        if (null != listener) {
            listener.onAdImpression(this);
        }
    }

    public void notifyAdClicked() {
        if (null != listener) {
            listener.onAdClicked(this);
        }
    }

    public void notifyAdMuted() {
        if (null != listener) {
            listener.onAdMuted(this);
        }
    }

    public void notifyAdMetaChanged(Map<String, String> metaMap) {
        if (null != listener) {
            listener.onAdMetaChanged(this, metaMap);
        }
    }

    public void notifyAdSizeChanged(AdSize adSize) {
        // The new size is stored before the listener runs, so a listener calling getBannerAdSize
        // sees the updated value.
        this.bannerAdSize = adSize;
        if (null != listener) {
            listener.onAdSizeChanged(this);
        }
    }

    // Logs a warning and reports to onError. handleFailedToLoad below does the same, differing
    // only in its log text.
    public void handleAdError(final GfpError error) {
        Logger.w(TAG, "adError: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (null != listener) {
            listener.onError(this, error);
        }
    }

    public void handleFailedToLoad(final GfpError error) {
        Logger.w(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (null != listener) {
            listener.onError(this, error);
        }
    }

    // Stores the loaded size before onAdLoaded, for the same reason as notifyAdSizeChanged.
    public void handleAdLoaded(AdSize adSize) {
        this.bannerAdSize = adSize;
        if (null != listener) {
            listener.onAdLoaded(this);
        }
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final boolean isBannerAdMediator() {
        // A null mediator counts as a banner mediator, so a view built with the two-argument
        // constructor can still load. Only a mediator of another type blocks loading and setters.
        return mediator instanceof BannerAdMediator || null == mediator;
    }

    // region Public API
    @Override
    public void destroy() {
        // The listener is dropped first, then clear destroys the mediator and resets the size.
        listener = null;
        clear();
    }

    // Keeps the listener and adParam, so a following loadAd reuses them.
    public void clear() {
        bannerAdSize = null;
        if (null != mediator) {
            mediator.destroy();
        }
        mediator = null;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        if (null != mediator) {
            return mediator.getSelectedAdapterName();
        }
        return null;
    }

    public BannerAdOptions getBannerAdOptions() {
        // Builds default options with the FIXED layout type on first access; after
        // setBannerAdOptions(null), the next call builds the default again.
        if (null == bannerAdOptions) {
            bannerAdOptions = new BannerAdOptions.Builder()
                    .setBannerViewLayoutType(SizeMode.FIXED)
                    .build();
        }
        return bannerAdOptions;
    }

    @Override
    public AdSize getBannerAdSize() {
        return bannerAdSize;
    }

    @Override
    public AdLoadReport getResponseInfo() {
        // Returns null before the first loadAd, or after clear or destroy.
        if (null != mediator) {
            return mediator.buildResponseInfo();
        }
        return null;
    }

    @Override
    public void loadAd() {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException("Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        // Clearing first destroys any earlier mediator and resets the size before the new run
        // starts.
        clear();

        BannerAdMediator mediator = new BannerAdMediator(getContext(), adParam, this);
        // The raw Set cast adapts the registry's adapter set to the type startMediation expects;
        // the mutable param becomes the mediator's mediaParam.
        mediator.startMediation((Set) com.naver.gfpsdk.internal.ProviderRegistry.bannerAdapters, getMutableParam());

        // The local variable shadows the field, and the field is assigned only after
        // startMediation returns.
        this.mediator = mediator;
    }


    public void setAdListener(AdListenerAdapter listener) {
        // The guard runs before anything changes, so a rejected call leaves the listener as it
        // was.
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException("Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        this.listener = listener;
    }

    public void setAdParam(AdParam adParam) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException("Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        this.adParam = adParam;
    }

    public void setBannerAdOptions(BannerAdOptions options) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException("Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        this.bannerAdOptions = options;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException("Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        // Stored here and returned by getTimeoutMillis.
        this.timeoutMillis = timeoutMillis;
    }
}
