package ad.config;

import androidx.annotation.Nullable;


/**
 * Immutable native ad view options; build one through Builder and copy it with buildUpon.
 */
public class NativeSimpleAdOptions {
  @Nullable
  public final AdTheme theme;
  public final int adChoicesPlacement;
  public final int minHeightInBottomAlign;
  public final boolean activateObservingOnBackground;
  public final boolean placeAdChoicesInAdViewCorner;
  public final MaxHeightProvider maxHeightProvider;

  /** Represents the adChoicesPlacement value indicating that the AdChoicesView should be placed in the top left corner of the ad view. */
  public static final int ADCHOICES_TOP_LEFT = 0;
  public static final int ADCHOICES_TOP_RIGHT = 1;
  public static final int ADCHOICES_BOTTOM_LEFT = 2;
  public static final int ADCHOICES_BOTTOM_RIGHT = 3;

  /**
   * Same value that Builder.getUnlimitedMaxHeight returns.
   */
  public static final int MAXHEIGHT_UNLIMITED = Integer.MAX_VALUE;


  /** The marker argument is not used; callers pass null. */
  public NativeSimpleAdOptions(Builder builder, BuilderMarker marker) {
    this(builder);
  }

  public NativeSimpleAdOptions(Builder builder) {
    this.theme = Builder.getTheme(builder);
    this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
    this.minHeightInBottomAlign = Builder.getMinHeightInBottomAlign(builder);
    this.activateObservingOnBackground = Builder.isActivateObservingOnBackground(builder);
    this.placeAdChoicesInAdViewCorner = Builder.isPlaceAdChoicesInAdViewCorner(builder);
    this.maxHeightProvider = Builder.getMaxHeightProvider(builder);
  }

  @Nullable
  public AdTheme getTheme() {
    return theme;
  }

  public boolean isPlaceAdChoicesInAdViewCorner() {
    return placeAdChoicesInAdViewCorner;
  }

  public boolean isActivateObservingOnBackground() {
    return activateObservingOnBackground;
  }

  public int getAdChoicesPlacement() {
    return adChoicesPlacement;
  }

  public int getMinHeightInBottomAlign() {
    return minHeightInBottomAlign;
  }

  public MaxHeightProvider getMaxHeightProvider() {
    return maxHeightProvider;
  }

  /**
   * Returns a new Builder preloaded with every field, so changing the copy leaves this instance as
   * it is.
   */
  public Builder buildUpon() {
    return new Builder()
      .setTheme(theme)
      .setAdChoicesPlacement(adChoicesPlacement)
      .setMinHeightInBottomAlign(minHeightInBottomAlign)
      .setActivateObservingOnBackground(activateObservingOnBackground)
      .setPlaceAdChoicesInAdViewCorner(placeAdChoicesInAdViewCorner)
      .setMaxHeightProvider(maxHeightProvider);
  }

  /**
   * Mutable, with no validation: placement is not checked against the four ADCHOICES constants.
   */
  @SuppressWarnings("UnusedReturnValue")
  public static final class Builder {

    @Nullable
    public AdTheme theme;

    /**
     * Top-right unless changed.
     */
    public int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

    /**
     * Starts at -1, the value any caller reads unless a setter replaces it.
     */
    public int minHeightInBottomAlign = -1;

    public boolean activateObservingOnBackground = false;

    public boolean placeAdChoicesInAdViewCorner = false;

    /**
     * By default there is no height limit (getUnlimitedMaxHeight).
     */
    public MaxHeightProvider maxHeightProvider = Builder::getUnlimitedMaxHeight;


    public Builder() {
    }

    /**
     * Returns Integer.MAX_VALUE, the same value as MAXHEIGHT_UNLIMITED.
     */
    public static int getUnlimitedMaxHeight() {
      return Integer.MAX_VALUE;
    }

    /**
     * Returns the desired theme for the ad view.
     *
     * @return The desired theme for the ad view or null if they do not want to set it.
     */
    @Nullable
    public static AdTheme getTheme(Builder builder) {
      return builder.theme;
    }

    /**
     * Returns the AdChoices placement for the ad view.
     *
     * @return the AdChoices placement for the ad view.
     */
    public static int getAdChoicesPlacement(Builder builder) {
      return builder.adChoicesPlacement;
    }

    /**
     * Static accessors that the options constructor uses to read builder fields.
     */
    public static int getMinHeightInBottomAlign(Builder builder) {
      return builder.minHeightInBottomAlign;
    }

    public static boolean isActivateObservingOnBackground(Builder builder) {
      return builder.activateObservingOnBackground;
    }

    public static boolean isPlaceAdChoicesInAdViewCorner(Builder builder) {
      return builder.placeAdChoicesInAdViewCorner;
    }

    public static MaxHeightProvider getMaxHeightProvider(Builder builder) {
      return builder.maxHeightProvider;
    }

    /**
     * Snapshot of the current values; later setter calls do not affect options already built.
     */
    public NativeSimpleAdOptions build() {
      return new NativeSimpleAdOptions(this, null);
    }

    /**
     * Sets the desired theme for the ad view.
     *
     * @param theme The desired theme for the ad view.
     */
    public Builder setTheme(@Nullable AdTheme theme) {
      this.theme = theme;
      return this;
    }

    /**
     * Sets the AdChoices placement for the ad view.
     * The default value is {@link NativeSimpleAdOptions#ADCHOICES_TOP_RIGHT}.
     *
     * @param adChoicesPlacement The AdChoices placement for the ad view.
     */
    public Builder setAdChoicesPlacement(int adChoicesPlacement) {
      this.adChoicesPlacement = adChoicesPlacement;
      return this;
    }

    public Builder setMinHeightInBottomAlign(int minHeightInBottomAlign) {
      this.minHeightInBottomAlign = minHeightInBottomAlign;
      return this;
    }

    /**
     * Sets whether observing stays active while the application is in the background.
     * Defaults to false.
     *
     * @param activateObservingOnBackground indicates if observing stays active in the background.
     */
    public Builder setActivateObservingOnBackground(boolean activateObservingOnBackground) {
      this.activateObservingOnBackground = activateObservingOnBackground;
      return this;
    }

    /**
     * Sets whether the AdChoices view is placed in the corner of the ad view.
     *
     * @param placeAdChoicesInAdViewCorner indicates if the AdChoices view should be placed
     *                                     in the corner of the ad view. Defaults to false.
     */
    public Builder setPlaceAdChoicesInAdViewCorner(boolean placeAdChoicesInAdViewCorner) {
      this.placeAdChoicesInAdViewCorner = placeAdChoicesInAdViewCorner;
      return this;
    }

    /**
     * Not null-checked; a null stored here is passed on unchanged.
     */
    public Builder setMaxHeightProvider(MaxHeightProvider maxHeightProvider) {
      this.maxHeightProvider = maxHeightProvider;
      return this;
    }


  }
}
