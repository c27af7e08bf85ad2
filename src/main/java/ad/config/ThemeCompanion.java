/*
 * A single, eagerly created instance whose parse passes a theme name to Theme.Companion.parse. The
 * result may be null.
 */
package ad.config;

import androidx.annotation.Nullable;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Eagerly created singleton that delegates to Theme.Companion.
 */
public final class ThemeCompanion {

  public static final ThemeCompanion INSTANCE;

  static {
    INSTANCE = new ThemeCompanion();
  }

  @JvmStatic
  @Nullable
  public final AdTheme parse(@NotNull String adThemeName) {
    return Theme.Companion.parse(adThemeName);
  }
}
