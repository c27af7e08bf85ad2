/*
 * Relays one banner adapter's callbacks to a BannerAdViewBase container and then to the optional
 * AdAdapterListener, and sends the banner request with the stored request parameters. Each event
 * updates the container first and the listener after that, if a listener is still set. destroy
 * releases the adapter, clears the listener and empties the container.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import ad.core.BannerAdMutableParam;

import app.playlist.ViewUtils;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;
import com.naver.gfpsdk.mediation.BannerAdapterListener;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

/**
 * {@link GfpBannerAdAdapter} 의 이벤트를 {@link BannerAdViewBase} 와 {@link AdAdapterListener} 로
 * 전달하기 위해 사용함
 */
public final class BannerAdEventRelay extends AdAdapterWrapper implements BannerAdapterListener {

  public final BannerAdMutableParam adRequest;
  public final BannerAdViewBase container;

  public BannerAdEventRelay(@NonNull GfpBannerAdAdapter adapter, @NonNull BannerAdMutableParam adRequest, @NonNull BannerAdViewBase container) {
    super(adapter);

    this.adRequest = adRequest;
    this.container = container;
  }

  @Override
  public void destroy() {
    super.destroy();
    // Removes child views after the base destroy, which drops the ad view that onAdLoaded added.
    this.container.removeAllViews();
  }

  @Override
  public void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
    container.notifyAdClicked();

    if (listener != null) {
      listener.onAdClicked();
    }
  }

  @Override
  public void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
    container.notifyAdImpression();

    if (listener != null) {
      listener.onAdImpression();
    }
  }

  @Override
  public void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View adView, @NonNull AdSize adSize) {
    // The ad view is detached from any earlier parent first, because addView fails for a view that
    // already has one. It is then centered in the container.
    ViewUtils.removeFromParent(adView);
    container.setGravity(Gravity.CENTER);
    container.addView(adView);
    container.handleAdLoaded(adSize);

    if (listener != null) {
      // The container itself is passed as the AdResponse.
      listener.onSuccessToLoad(container);
    }
  }

  @Override
  public void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> metaData) {
    container.notifyAdMetaChanged(metaData);

    if (listener != null) {
      listener.onAdMetaChanged(metaData);
    }
  }

  @Override
  public void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
    container.notifyAdMuted();

    if (listener != null) {
      listener.onAdMuted();
    }
  }

  @Override
  public void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull AdSize adSize) {
    container.notifyAdSizeChanged(adSize);

    if (listener != null) {
      listener.onAdSizeChanged(adSize);
    }
  }

  @Override
  public void onChangedAdapterState(@NonNull StateLogEntry event) {
    container.onMediationStateChanged(event);

    if (listener != null) {
      listener.onChangedAdapterState(event);
    }
  }

  @Override
  public void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
    // Load errors skip the container and go only to the listener, whereas start errors go to both.
    if (listener != null) {
      listener.onFailedToLoad(error);
    }
  }

  @Override
  public void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
    container.handleAdError(error);

    if (listener != null) {
      listener.onAdError(error);
    }
  }

  @Override
  public void requestAd(AdAdapterListener listener) {
    // The listener and the state log registration are set before the banner request, so events
    // raised during the request reach them.
    super.requestAd(listener);
    ((GfpBannerAdAdapter) adapter).requestAd(adRequest, this);
  }

}
