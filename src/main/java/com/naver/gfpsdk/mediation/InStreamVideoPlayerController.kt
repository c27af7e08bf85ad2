/*
 * Declares the controls an in-stream video ad player exposes, from start, pause, skip and click to
 * overlay visibility and teardown.
 */
package com.naver.gfpsdk.mediation

import ad.config.NonLinearAdInfo

interface InStreamVideoPlayerController {
    val loudnessInfo: String
    val nonLinearAdInfo: NonLinearAdInfo?
    val gfpVideoAdQoeInfo: QoeTrackingInfo?
    fun start(enabled: Boolean)
    fun showOverlayUi()
    fun hideOverlayUi()
    fun resume()
    fun pause()
    fun skip()
    fun clickVideoAd()
    fun destroy()
}
