package com.naver.ads.video

import app.video.ads.VideoAdsRenderingOptions

/**
 * Plays the ads of an out-stream video ad request in its player view: requests them and starts
 * the first once loaded; pause/resume follow the host, suspend/restore keep the playback across a
 * view being taken down and set up again, destroy releases everything.
 */
interface AdController {
    fun requestAndPlayAds(adsRequest: VideoAdsRequest)

    fun requestAndPlayAds(adsRequest: VideoAdsRequest, adsRenderingOptions: VideoAdsRenderingOptions?)

    fun resume()

    fun pause()

    fun restore()

    fun suspend()

    fun destroy()
}
