/*
 * Static entry point that builds an AdsManager by passing a context, the ad request, its resolved
 * VAST response and an optional display container to the companion held on AdsManager.
 */
package app.video.ads;

import android.content.Context;

import com.naver.ads.video.VideoAdsRequest;
import com.naver.ads.video.vast.ResolvedVast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ads.outstream.ui.VideoAdDisplayContainer;

public abstract class VideoAdsFactory {

    // Touches the companion so it is initialized with this class
    static {
        VideoAdsPlayerFactory companion = AdsManager.Companion;
    }

    /**
     * The display container may be null, while the returned manager is declared non-null.
     */
    @NotNull
    public static AdsManager createVideoAds(@NotNull Context context, @NotNull VideoAdsRequest videoAdsRequest, @NotNull ResolvedVast resolvedVast, @Nullable VideoAdDisplayContainer adDisplayContainer) {
        return AdsManager.Companion.create(context, videoAdsRequest, resolvedVast, adDisplayContainer);
    }
}
