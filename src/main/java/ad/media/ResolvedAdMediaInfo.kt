/*
 * Data record holding an ad media file's URL, bitrate, dimensions, type, optional delivery mode
 * and bitrate cap.
 */
package ad.media

import ads.DeliveryMode

data class ResolvedAdMediaInfo(
    val mediaUrl: String,
    val mediaBitrate: Int,
    val mediaWidth: Int,
    val mediaHeight: Int,
    val mediaType: String,
    val mediaDelivery: DeliveryMode?,
    val maxBitrateKbps: Int,

)
