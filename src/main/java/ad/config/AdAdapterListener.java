/*
 * Callback contract for one mediated ad adapter. It covers load success or failure, post-load
 * events such as click, impression, mute, size and metadata changes, and adapter state log
 * entries. BannerAdEventRelay calls these after updating its container.
 */
package ad.config;

import com.naver.gfpsdk.internal.AdSize;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;

import java.util.Map;

public interface AdAdapterListener {

  void onAdClicked();

  void onAdError(GfpError gfpError);

  void onAdImpression();

  void onAdMetaChanged(Map<String, String> metaData);

  void onAdMuted();

  void onAdSizeChanged(AdSize adSize);

  void onExpandableAdEvent(ExpandableAdEvent expandableAdEvent);

  void onSuccessToLoad(@Nullable AdResponse adResponse);

  void onFailedToLoad(@Nullable GfpError gfpError);

  void onChangedAdapterState(StateLogEntry event);

}
