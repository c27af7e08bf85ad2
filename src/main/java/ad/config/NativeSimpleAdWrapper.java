package ad.config;

import android.view.View;

import androidx.annotation.Nullable;

import ad.core.GfpMediaDataImpl;

import com.naver.gfpsdk.mediation.NativeSimpleApi;

/**
 * Adapts a mediated native ad: state comes from the adapter, content from api, which stays null
 * until setApi is called.
 */
public class NativeSimpleAdWrapper extends NativeSimpleAdBase {
  public final AdParam adParam;
  public final AdMediator adapter;
  public NativeSimpleApi api;

  public NativeSimpleAdWrapper(AdParam adParam, AdMediator adapter) {
    this.adParam = adParam;
    this.adapter = adapter;
  }


  @Override
  @Nullable
  public NativeSimpleApi getApi() {
    return api;
  }

  @Override
  public void destroy() {
    adapter.destroy();
  }

  @Override
  public AdParam getAdParam() {
    return adParam;
  }

  @Override
  public String getAdProviderName() {
    return adapter.getSelectedAdapterName();
  }

  @Nullable
  @Override
  public AdRequestConfig getImage() {
    // While api is unset there is no image, so callers must handle null.
    return api != null ? api.getImage() : null;
  }

  @Override
  public NativeMediaData getMediaData() {
    // Returns an empty media object instead of null, so callers can use the result without a null
    // check.
    return api != null ? api.getMediaData() : new GfpMediaDataImpl();
  }

  @Override
  public AdLoadReport getResponseInfo() {
    return adapter.buildResponseInfo();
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
