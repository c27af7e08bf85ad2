/*
 * Native ad that pairs the ad param and its mediator with a NativeNormalApi supplied later through
 * setApi. Response info and the provider name come from the mediator, and every asset getter
 * delegates to the API. Until an API is set, getters return null, getMediaData returns an empty
 * GfpMediaDataImpl, isCustomAdChoicesEnabled is false, isAdInvalidated is true, and the
 * obstruction and mute calls do nothing.
 */
package ad.config;

import android.view.View;

import ad.core.AdNetwork;
import ad.core.GfpMediaDataImpl;

import com.naver.gfpsdk.mediation.NativeNormalApi;

public class NativeAdWrapper extends NativeAdBase {
    public final AdParam adParam;
    public final AdMediator mediator;
    /**
     * Null until setApi is called; each method below guards against that case.
     */
    public NativeNormalApi api;

    public NativeAdWrapper(AdParam adParam, AdMediator mediator) {
        this.adParam = adParam;
        this.mediator = mediator;
    }

    @Override
    public void destroy() {
        // Only the mediator is destroyed; the api reference stays, so getters can still reach it
        // afterwards.
        mediator.destroy();
    }

    @Override
    public NativeNormalApi getApi() {
        return api;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public AdLoadReport getResponseInfo() {
        // Delegates to the mediator, which builds a new report from its recorded states on every
        // call.
        return mediator.buildResponseInfo();
    }

    @Override
    public String getAdProviderName() {
        return mediator.getSelectedAdapterName();
    }

    @Override
    public String getAdvertiserName() {
        return (null != api) ? api.getAdvertiserName() : null;
    }

    @Override
    public BadgeStyle getAdvertiserNameWithOption() {
        return (null != api) ? api.getAdvertiserNameWithOption() : null;
    }

    @Override
    public String getTitle() {
        return (null != api) ? api.getTitle() : null;
    }

    @Override
    public BadgeStyle getTitleWithOption() {
        return (null != api) ? api.getTitleWithOption() : null;
    }

    @Override
    public String getBody() {
        return (null != api) ? api.getBody() : null;
    }

    @Override
    public BadgeStyle getBodyWithOption() {
        return (null != api) ? api.getBodyWithOption() : null;
    }

    @Override
    public String getCallToAction() {
        return (null != api) ? api.getCallToAction() : null;
    }

    @Override
    public BadgeStyle getCallToActionWithOption() {
        return (null != api) ? api.getCallToActionWithOption() : null;
    }

    @Override
    public String getNotice() {
        return (null != api) ? api.getNotice() : null;
    }

    @Override
    public BadgeStyle getNoticeWithOption() {
        return (null != api) ? api.getNoticeWithOption() : null;
    }

    @Override
    public String getSocialContext() {
        return (null != api) ? api.getSocialContext() : null;
    }

    @Override
    public BadgeStyle getSocialContextWithOption() {
        return (null != api) ? api.getSocialContextWithOption() : null;
    }

    @Override
    public AdImageData getIcon() {
        return (null != api) ? api.getIcon() : null;
    }

    @Override
    public AdImageData getImage() {
        return (null != api) ? api.getImage() : null;
    }

    @Override
    public NativeMediaData getMediaData() {
        // Returns an empty media object instead of null, so callers can use the result without a
        // null check.
        return (null != api) ? api.getMediaData() : new GfpMediaDataImpl();
    }

    @Override
    public BackgroundColorProvider getAdStyleOption() {
        return (null != api) ? api.getAdStyleOption() : null;
    }

    public void setApi(NativeNormalApi api) {
        this.api = api;
    }

    @Override
    public AdImageData getExtraImage(String key) {
        return (null != api) ? api.getExtraImage(key) : null;
    }

    @Override
    public String getExtraText(String key) {
        return (null != api) ? api.getExtraText(key) : null;
    }

    @Override
    public BadgeStyle getExtraTextWithOption(String key) {
        return (null != api) ? api.getExtraTextWithOption(key) : null;
    }

    @Override
    public void registerFriendlyObstructionView(View view) {
        if (null != api) {
            api.registerFriendlyObstructionView(view);
        }
    }

    @Override
    public AdChoicesData getAdChoicesData() {
        return (null != api) ? api.getAdChoicesData() : null;
    }

    @Override
    public boolean isCustomAdChoicesEnabled() {
        // False when no API is set, because the && stops before the call.
        return (null != api) && api.isCustomAdChoicesEnabled();
    }

    @Override
    public void muteAd(MuteReason muteReason) {
        if (null != api) {
            api.muteAd(muteReason);
        }
    }

    @Override
    public AdNetwork getRenderType() {
        return (null != api) ? api.getRenderType() : null;
    }

    @Override
    public boolean isAdInvalidated() {
        // A missing API counts as invalidated, so an ad whose API was never set is treated as
        // unusable.
        return (null == api) || api.isAdInvalidated();
    }
}
