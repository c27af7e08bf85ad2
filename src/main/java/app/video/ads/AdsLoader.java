/*
 * Contract for requesting video ads: listeners for loaded managers and for errors are added or
 * removed, requestAds takes a VideoAdsRequest, and release ends the loader.
 */
package app.video.ads;

import com.naver.ads.video.VideoAdsRequest;

import org.jetbrains.annotations.NotNull;

public interface AdsLoader {

    void addAdsLoadedListener(@NotNull AdsLoadedListener listener);

    void removeAdsLoadedListener(@NotNull AdsLoadedListener listener);

    void addAdErrorListener(@NotNull AdErrorListener listener);

    void removeAdErrorListener(@NotNull AdErrorListener listener);

    void requestAds(@NotNull VideoAdsRequest request);

    void release();

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * companion.
     */
    AdsLoaderCompanion Companion = AdsLoaderCompanion.INSTANCE;
}
