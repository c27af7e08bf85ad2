package ads.outstream.ui

import app.video.ads.VideoAdsRenderingOptions
import com.naver.ads.internal.video.UiElementViewManager
import com.naver.ads.video.VideoAdsRequest

/**
 * A view that shows one part of a video ad (T, the ad data it is set up with); its view manager
 * keeps its child views updated and hands their events on.
 */
interface AdViewHost<T> : PlayerProgressListener {
    val uiElementViewManager: UiElementViewManager

    fun initialize(uiElement: T, request: VideoAdsRequest, renderingOptions: VideoAdsRenderingOptions)

    fun dispatchEvent(event: AdEventProvider)
}
