/*
 * Contract for one loaded video ad: it takes rendering options through initialize, offers start,
 * pause, resume, skip and rewind controls, exposes the current ad, its controller and companion
 * views and its progress, registers event and error listeners, and is ended by destroy.
 */
package app.video.ads;

import com.naver.ads.video.vast.ResolvedAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adview.AdProgressProvider;
import ads.outstream.ui.BaseVideoAdView;
import ads.outstream.ui.CompanionAdViewGroup;

public interface AdsManager extends AdProgressProvider {
    void initialize(@NotNull VideoAdsRenderingOptions options);

    @Nullable
    BaseVideoAdView getCurrentAdControllerView();

    @Nullable
    CompanionAdViewGroup getCurrentCompanionAdControllerView();

    void pause();

    void resume();

    void skip();

    void rewind();

    void start();

    @Nullable
    ResolvedAd getCurrentAd();

    /**
     * Narrows the inherited AdProgressProvider method so the progress it returns is declared
     * non-null.
     */
    @Override
    @NotNull
    VideoProgressUpdate getAdProgress();

    /**
     * Shared companion that VideoAdsFactory calls to create managers.
     */
    VideoAdsPlayerFactory Companion = VideoAdsPlayerFactory.INSTANCE;

    void addAdEventListener(@NotNull AdEventListener listener);

    void removeAdEventListener(@NotNull AdEventListener listener);

    void addAdErrorListener(@NotNull AdErrorListener listener);

    void removeAdErrorListener(@NotNull AdErrorListener listener);

    void destroy();

    /**
     * Takes a vendor key and an integer reason code.
     */
    void trackVerificationNotExecuted(@NotNull String vendorKey, int reasonCode);
}
