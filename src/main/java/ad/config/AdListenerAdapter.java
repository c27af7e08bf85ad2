package ad.config;

import com.naver.gfpsdk.GfpError;

import java.util.Map;

/**
 * Every callback is empty, so subclasses override only the ones they need.
 */
public class AdListenerAdapter {

  /**
   * Called when an ad is clicked.
   */
  public void onAdClicked(BannerAdResponse in) {
  }

  /**
   * Called when an impression is recorded for an ad.
   */
  public void onAdImpression(BannerAdResponse in) {
  }

  /**
   * Called each time the ad dimensions have changes.
   */
  public void onAdSizeChanged(BannerAdResponse in) {
  }

  /**
   * Called for metadata changed.
   */
  public void onAdMetaChanged(BannerAdResponse in, Map<String, String> metaData) {
  }

  /**
   * Called when an ad has been successfully loaded.
   */
  public void onAdLoaded(BannerAdResponse in) {
  }

  /**
   * Called when an ad fails to load.
   */
  public void onError(BannerAdResponse in, GfpError adErrorReason) {
  }

  /**
   * Called when an ad is muted.
   */
  public void onAdMuted(BannerAdResponse in) {
  }

}
