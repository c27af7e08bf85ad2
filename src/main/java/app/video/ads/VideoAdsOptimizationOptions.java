package app.video.ads;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VideoAdsOptimizationOptions {
    /**
     * Bitrate cap in kilobits per second; for example, 2000 means 2 Mbps.
     */
    int getMaxBitrateKbps();

    @NotNull
    List<MimeType> getMimeTypes();
}
