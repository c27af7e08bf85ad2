/*
 * Wraps a selected linear VAST creative together with the single media file chosen for playback.
 * That file's bitrate and size are exposed as the linear dimensions, and the non-linear size is
 * fixed at zero. Only the constructor values are parcelled. Every derived property is marked as
 * ignored, so its initializer runs again from those values when the object is rebuilt.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.MediaFile
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ad.media.ResolvedAdMediaInfo
import app.concurrent.Preconditions

@Parcelize
internal class LinearCreative(
    val ad: ResolvedAd,
    override val creative: ResolvedLinear,
    private val mediaFile: MediaFile,
    private val maxBitrateKbps: Int,
) : BaseSelectedAd.TypedSelectedAd<ResolvedLinear>(ad) {

    @IgnoredOnParcel
    override val linearBitrate = mediaFile.bitrate
    @IgnoredOnParcel
    override val linearWidth = mediaFile.width
    @IgnoredOnParcel
    override val linearHeight = mediaFile.height
    @IgnoredOnParcel
    override val nonLinearWidth: Int = 0
    @IgnoredOnParcel
    override val nonLinearHeight: Int = 0
    @IgnoredOnParcel
    override val isLinear: Boolean = true
    @IgnoredOnParcel
    override val tracker: CreativeTracker =
        Preconditions.checkNotNull(getCreativeTracker(creative), "Tracker of Linear creative is required.")

    @IgnoredOnParcel
    val duration: Long = creative.duration
    @IgnoredOnParcel
    val skipOffset: Long = creative.skipOffset
    @IgnoredOnParcel
    val mediaFileInfo: ResolvedAdMediaInfo = ResolvedAdMediaInfo(
        mediaUrl = mediaFile.uri,
        mediaBitrate = mediaFile.bitrate,
        mediaWidth = mediaFile.width,
        mediaHeight = mediaFile.height,
        mediaType = mediaFile.type.orEmpty(),
        mediaDelivery = mediaFile.delivery,
        maxBitrateKbps = maxBitrateKbps,
    )
}
