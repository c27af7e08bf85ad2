/*
 * BannerAdMediator sends its click, error, impression, metadata, mute, size and expandable events
 * to these static methods and passes itself as the listener. Because every body is empty, those
 * events go no further from here.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

/**
 * {@link AdAdapterListener} 이벤트에 대한 기본 처리 (아무 동작도 하지 않음)
 */
public abstract class AdEventDispatcher {

  public static void dispatchAdClicked(AdAdapterListener listener) {
  }

  public static void dispatchAdError(AdAdapterListener listener, GfpError error) {
  }

  public static void dispatchAdImpression(AdAdapterListener listener) {
  }

  public static void dispatchAdMetaChanged(AdAdapterListener listener, Map metaData) {
  }

  public static void dispatchAdMuted(AdAdapterListener listener) {
  }

  public static void dispatchAdSizeChanged(AdAdapterListener listener, AdSize adSize) {
  }

  public static void dispatchExpandableAdEvent(AdAdapterListener listener, ExpandableAdEvent expandableAdEvent) {
  }

}
