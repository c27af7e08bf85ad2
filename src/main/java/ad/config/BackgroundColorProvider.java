package ad.config;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Returning null means no background color is applied.
 */
@FunctionalInterface
public interface BackgroundColorProvider {

  /**
   * @param context 배경색을 결정할 때 사용할 Context
   * @return 배경색상, 없으면 null
   */
  @Nullable
  Integer getBackgroundColor(Context context);

}
