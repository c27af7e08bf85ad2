/*
 * Creates video ad requests for a VAST source, applying the factory's shared autoplay and mute
 * flags along with the redirect limit and load timeout from videoAdCommonParam.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

class VideoAdsRequestFactory(
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.getDefault(),
    val autoSkip: Boolean = true
) {
    fun createVideoAdsRequest(
        source: VastRequestSource,
        tag: String
    ): VideoAdsRequest {
        return VideoAdsRequest(
            source = source,
            adWillAutoPlay = autoPlay,
            adWillPlayMuted = muted,
            maxRedirects = videoAdCommonParam.vastMaxRedirect,
            extra = ResourceRequest.createTagBundle(tag).apply {
                // The load timeout travels in the extra bundle under "video_load_timeout",
                // alongside the tag from createTagBundle.
                putLong(
                    "video_load_timeout",
                    videoAdCommonParam.videoLoadTimeout
                )
            }
        )
    }
}
