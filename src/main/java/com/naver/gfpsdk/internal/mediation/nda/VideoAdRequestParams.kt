/*
 * Holds an ad tag and playback preferences and turns them into a VideoAdsRequest for a given VAST
 * source. The tag becomes a bundle carrying the common load timeout, and the common redirect limit
 * becomes the wrapper limit.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.os.Bundle
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.ResourceRequest
import com.naver.gfpsdk.internal.VideoAdCommonParam

class VideoAdRequestParams(
    val tag: String,
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.DEFAULT
) {
    fun toVideoAdsRequest(source: VastRequestSource): VideoAdsRequest {
        val adTagBundle: Bundle = ResourceRequest.createTagBundle(tag).apply {
            putLong("video_load_timeout", videoAdCommonParam.loadTimeout)
        }
        // Skipping and no-ad fallback are always disabled here, whatever the constructor received.
        return VideoAdsRequest(
            vastSource = source,
            autoPlay = adWillAutoPlay,
            playMuted = adWillPlayMuted,
            skippable = false,
            wrapperLimit = videoAdCommonParam.redirectLimit,
            fallbackOnNoAd = false,
            adTagBundle = adTagBundle
        )
    }
}
