/*
 * Value type implementing VideoAdsOptimizationOptions, with a default max bitrate of -1 and the
 * rendering options' default MIME type list.
 */
package ad.media

import app.video.ads.MimeType
import app.video.ads.VideoAdsOptimizationOptions
import app.video.ads.VideoAdsRenderingOptions

data class PreOptimizationOptions(
    override val maxBitrateKbps: Int = -1,
    override val mimeTypes: List<MimeType> = VideoAdsRenderingOptions.DEFAULT_MIME_TYPES,
) : VideoAdsOptimizationOptions
