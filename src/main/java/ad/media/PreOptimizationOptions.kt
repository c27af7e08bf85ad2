package ad.media

import app.video.ads.EpisodeResponseCallback
import app.video.ads.VideoAdsOptimizationOptions
import app.video.ads.VideoAdsRenderingOptions

data class PreOptimizationOptions(
    override val maxBitrateKbps: Int = -1,
    override val mimeTypes: List<EpisodeResponseCallback> = VideoAdsRenderingOptions.DEFAULT_MIME_TYPES,
) : VideoAdsOptimizationOptions
