/*
 * Read-only settings an ad view asks for: layout mode, media layout, playback, AdChoices
 * placement, rich-media padding, theme and media blur.
 */
package ad.core;

import android.graphics.Rect;

import ad.config.AdTheme;

public interface AdViewOptions {
    boolean isCustomLayout();

    VideoOptions getMediaLayout();

    boolean getAutoPlay();

    boolean getMuted();

    int getAdChoicesPlacement();

    Rect getRichMediaPaddingInDp();

    AdTheme getTheme();

    boolean hasMediaView();

    boolean isMediaBackgroundBlurEnabled();
}
