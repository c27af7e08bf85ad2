/*
 * Base NDA renderer that stores the click handler and callback given to load and reports privacy,
 * click, mute, lazy-media and error outcomes to that callback as AdEvent objects. Before load and
 * after destroy the callback is null, so every event and error is dropped without notice.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdSdk
import android.content.Context
import app.concurrent.ClickHandler
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.nda.NdaRenderer.RendererCallback

internal abstract class AbstractAdRenderer<TRenderingOptions : ClickHandlerProvider> internal constructor(
    private val resolvedAd: NdaResolvedAd
) : NdaRenderer<TRenderingOptions> {

    private var loadedClickHandler: ClickHandler? = null
    private var callback: RendererCallback? = null

    override fun load(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: RendererCallback
    ) {
        loadedClickHandler = renderingOptions.clickHandler
        this.callback = callback
    }

    fun onPrivacyEvent() {
        callback?.onAdEvent(createAdEvent(AdEventType.PRIVACY_CLICKED))
    }

    /**
     * Open so subclasses can replace it; this default always reports LAZY_RENDER_MEDIA_FAILED.
     */
    open fun handleLazyRenderMedia() {
        callback?.onAdEvent(
            createAdEvent(
                AdEventType.LAZY_RENDER_MEDIA_FAILED
            )
        )
    }

    fun getCallback(): RendererCallback? = callback

    fun getResolvedAd(): NdaResolvedAd = resolvedAd

    /**
     * Evaluated on each read, so before load, or when the options carried no handler, the SDK-wide
     * handler is returned.
     */
    final override val clickHandler: ClickHandler
        get() = loadedClickHandler ?: AdSdk.sdkProperties.clickHandler

    override fun onAdClicked() {
        callback?.onAdEvent(
            createAdEvent(
                AdEventType.AD_CLICKED
            )
        )
    }

    override fun onAdError(error: GfpError) {
        callback?.onAdError(error)
    }

    override fun onAdMuted() {
        callback?.onAdEvent(createAdEvent(AdEventType.AD_MUTED))
    }

    /**
     * The parameter is copied to eventType because inside the object the name type would refer to
     * the property being declared.
     */
    open fun createAdEvent(
        type: AdEventType,
        extra: Map<String, String> = emptyMap()
    ): AdEvent {
        val eventType = type
        return object : AdEvent {
            override val type: AdEventType = eventType
            override val extras: Map<String, String> = extra
        }
    }

    override fun destroy() {
        this.callback = null
    }
}
