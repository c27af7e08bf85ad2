package com.naver.gfpsdk.internal.mediation.nda

import ad.config.ExpandableAdEvent
import com.naver.gfpsdk.internal.mediation.nda.ExpandableAdListener
import android.content.Context
import com.naver.gfpsdk.GfpError
import app.concurrent.ClickHandler

/**
 * Renderers are expected to follow the order load, any number of pause and resume pairs, then
 * destroy, after which they are not reused.
 */
internal interface NdaRenderer<TRenderingOptions : ClickHandlerProvider> {
    val clickHandler: ClickHandler

    /**
     * Ad 를 Load 합니다. 정확히는 [renderingOptions] 에 지정되는 View 에 대한
     * markup 을 채워주는 과정이 수행됩니다.
     *
     * 또한 [ClickHandlerProvider.clickHandler] 를 [renderingOptions] 로부터 받아서 조립하는 작업에 집중합니다.
     *
     * @param context [renderingOptions] 의 [Context].
     * @param renderingOptions Ad 를 조립하기 위해 필요한 정보.
     * @param callback Load 결과를 처리합니다.
     */
    fun load(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: RendererCallback,
    )

    /**
     * Renderer 를 일시중지할 때 호출됩니다. 이후 [resume] 로 복원될 수 있습니다.
     */
    fun pause()

    /**
     * [pause] 로 일시중지된 이후 복원될 때 호출됩니다.
     */
    fun resume()

    /**
     * 기능을 해제시키고 내부 리소스를 정리합니다. 더이상 복구될 수 없습니다.
     */
    fun destroy()

    /**
     * Error, click and mute events from the content are passed through these methods to the load
     * callback.
     */
    fun onAdError(error: GfpError)

    fun onAdClicked()

    fun onAdMuted()

    interface RendererCallback :
        AdErrorListener,
        AdEvent.AdEventListener,
        ExpandableAdListener {
        /**
         * Expanded Ad View의 이벤트
         */
        override fun onExpandableAdEvent(expandableAdEvent: ExpandableAdEvent)
    }
}
