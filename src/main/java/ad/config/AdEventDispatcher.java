package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

/**
 * {@link AdEventListener2} 이벤트에 대한 기본 처리 (아무 동작도 하지 않음)
 */
public abstract class AdEventDispatcher {

  /**
   * Returns without calling listener.onAdClicked.
   */
  public static void dispatchAdClicked(AdEventListener2 listener) {
  }

  public static void dispatchAdError(AdEventListener2 listener, GfpError error) {
  }

  public static void dispatchAdImpression(AdEventListener2 listener) {
  }

  public static void dispatchAdMetaChanged(AdEventListener2 listener, Map metaData) {
  }

  public static void dispatchAdMuted(AdEventListener2 listener) {
  }

  public static void dispatchAdSizeChanged(AdEventListener2 listener, AdSize adSize) {
  }

  public static void dispatchExpandableAdEvent(AdEventListener2 listener, ExpandableAdEvent expandableAdEvent) {
  }

}
