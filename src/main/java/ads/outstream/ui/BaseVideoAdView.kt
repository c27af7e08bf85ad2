/*
 * Base for video ad views that sends UI events through UiEventDispatcher to the view's
 * UiElementViewManager and leaves initialize for each subclass to implement.
 */
package ads.outstream.ui

import android.content.Context
import app.video.ads.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest

abstract class BaseVideoAdView<T : AdCompanionSource>(
    context: Context
) : VideoAdFrameLayout<T>(context) {
    override fun dispatchEvent(event: AdEventProvider) {
        UiEventDispatcher.dispatchEvent(this, event)
    }

    abstract override fun initialize(
        uiElement: T,
        request: VideoAdsRequest,
        renderingOptions: VideoAdsRenderingOptions
    )
}
