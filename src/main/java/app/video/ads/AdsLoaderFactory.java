/*
 * Static entry point that builds an AdsLoader by passing a context and an optional display
 * container to the companion held on the AdsLoader interface.
 */
package app.video.ads;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ads.outstream.ui.VideoAdDisplayContainer;

public abstract class AdsLoaderFactory {
    // Touches the companion so it is initialized with this class
    static {
        AdsLoaderCompanion companion = AdsLoader.Companion;
    }

    public static AdsLoader createAdsLoader(@NotNull Context context, @Nullable VideoAdDisplayContainer adDisplayContainer) {
        return AdsLoader.Companion.create(context, adDisplayContainer);
    }
}
