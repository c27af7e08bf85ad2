/*
 * Exposes a mediated native ad through NativeSimpleAdBase. The provider name, load report and
 * destruction are delegated to the mediator. The image, media, invalidation state and obstruction
 * registration are read from the api.
 */
package ad.config;

import android.view.View;

import androidx.annotation.Nullable;

import ad.core.GfpMediaDataImpl;

import com.naver.gfpsdk.mediation.NativeSimpleApi;

/**
 * Adapts a mediated native ad: state comes from the mediator, content from api, which stays null
 * until setApi is called.
 */
public class NativeSimpleAdWrapper extends NativeSimpleAdBase {
  public final AdParam adParam;
  public final AdMediator mediator;
  public NativeSimpleApi api;

  public NativeSimpleAdWrapper(AdParam adParam, AdMediator mediator) {
    this.adParam = adParam;
    this.mediator = mediator;
  }


  @Override
  @Nullable
  public NativeSimpleApi getApi() {
    return api;
  }

  @Override
  public void destroy() {
    // Only the mediator is destroyed, and the api reference is kept.
    mediator.destroy();
  }

  @Override
  public AdParam getAdParam() {
    return adParam;
  }

  @Override
  public String getAdProviderName() {
    return mediator.getSelectedAdapterName();
  }

  @Nullable
  @Override
  public AdImageData getImage() {
    return api != null ? api.getImage() : null;
  }

  @Override
  public NativeMediaData getMediaData() {
    // Before the api arrives this returns a fresh, empty GfpMediaDataImpl instead of null.
    return api != null ? api.getMediaData() : new GfpMediaDataImpl();
  }

  @Override
  public AdLoadReport getResponseInfo() {
    return mediator.buildResponseInfo();
  }

  @Override
  public boolean isAdInvalidated() {
    // An ad with no api yet counts as invalidated.
    return api == null || api.isAdInvalidated();
  }

  @Override
  public void registerFriendlyObstructionView(View view) {
    if (api != null) {
      api.registerFriendlyObstructionView(view);
    }
  }

  public void setApi(NativeSimpleApi api) {
    this.api = api;
  }
}
