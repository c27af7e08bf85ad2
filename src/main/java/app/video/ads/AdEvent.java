/*
 * Read-only view of one video ad event: its type, an optional selected ad, and a non-null map of
 * string ad data.
 */
package app.video.ads;

import com.naver.ads.video.vast.SelectedAd;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdEvent {
    @NotNull
    AdEventType getType();

    @Nullable
    SelectedAd getAd();

    @NotNull
    Map<String, String> getAdData();
}
