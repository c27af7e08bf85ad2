package com.naver.gfpsdk.internal

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

/**
 * Playback flags and the common parameters are fixed per factory, so every request it builds
 * shares them.
 */
class VideoAdsRequestFactory(
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.default,
    val autoSkip: Boolean = true
) {
    fun createVideoAdsRequest(
        source: VastRequestSource,
        tag: String
    ): VideoAdsRequest {
        // WebView redirects and forced publisher submission are always off here, whatever the
        // factory was built with.
        return VideoAdsRequest(
            source = source,
            autoPlay = autoPlay,
            muted = muted,
            allowRedirectsInWebView = false,
            redirectLimit = videoAdCommonParam.redirectLimit,
            forcePublisherSubmission = false,
            autoSkip = autoSkip,
            additionalRequestParameters = ResourceRequest.createTagBundle(tag).apply {
                // The load timeout rides in the same bundle as the tag, added after the tag entry
                // is created.
                putLong(
                    "video_load_timeout",
                    videoAdCommonParam.loadTimeout
                )
            }
        )
    }
}
