/*
 * Callback that is handed the non-null AdsManager through onAdsMangerLoaded.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public interface AdsLoadedListener {
    void onAdsMangerLoaded(@NotNull AdsManager adsManager);
}
