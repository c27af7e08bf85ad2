/*
 * Abstract contract for a loaded native ad. It joins the response accessors (ad param, load
 * report, provider name) with native asset access, and adds access to the underlying API, media
 * and AdChoices data, muting, render type, an invalidation check and destroy. NativeAdWrapper
 * implements it by delegating to a NativeNormalApi.
 */
package ad.config;

import android.view.View;

import ad.core.AdNetwork;

import com.naver.gfpsdk.mediation.NativeAssetProvider;
import com.naver.gfpsdk.mediation.NativeNormalApi;

public abstract class NativeAdBase implements AdResponse, NativeAssetProvider {

    public abstract void registerFriendlyObstructionView(View view);

    public abstract NativeNormalApi getApi();

    public abstract NativeMediaData getMediaData();

    public abstract boolean isCustomAdChoicesEnabled();

    public abstract AdChoicesData getAdChoicesData();

    public abstract void muteAd(MuteReason muteReason);

    public abstract AdNetwork getRenderType();

    public abstract boolean isAdInvalidated();

    public abstract void destroy();

    @Override
    public abstract AdParam getAdParam();

    @Override
    public abstract AdLoadReport getResponseInfo();

    @Override
    public abstract String getAdProviderName();

}
