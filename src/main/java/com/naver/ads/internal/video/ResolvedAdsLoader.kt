package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

/**
 * The loader of the ads a VAST response resolved into: it hands them to the listener one by one,
 * in pod order, as selected ads fitted to the rendering options, and then reports the request
 * finished. Every ad is at hand, so loading ends as soon as it starts.
 */
internal class ResolvedAdsLoader(
    adsRequest: VideoAdsRequest,
    private val resolvedAds: List<ResolvedAd>
) : BaseAdLoader(adsRequest) {

    private var handedOut = 0

    override val isLoaded: Boolean
        get() = handedOut == resolvedAds.size

    override val isReady: Boolean
        get() = handedOut > 0

    override fun startLoading() {
        state = FetchState.STATE_FETCHING
        while (handedOut < resolvedAds.size) {
            onAdResolved(resolvedAds[handedOut++])
        }
        state = FetchState.STATE_FETCHED
    }

    override fun stopLoading() {
        detachListener()
    }
}
