/*
 * Static entry point that passes a theme string to AdTheme.Companion.parse. The result may be
 * null.
 */
package ad.config;

import androidx.annotation.Nullable;

public abstract class ThemeParser {

  static {
    AdTheme.Companion companion = AdTheme.Companion;
  }

  @Nullable
  public static AdTheme parse(String adTheme) {
    return AdTheme.Companion.parse(adTheme);
  }

}
