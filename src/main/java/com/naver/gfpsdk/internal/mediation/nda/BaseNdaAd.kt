package com.naver.gfpsdk.internal.mediation.nda

import ad.config.ExpandableAdEvent
import android.content.Context
import android.view.View
import com.naver.gfpsdk.GfpError

/**
 * An NDA ad (markup, native, full-screen) over its resolved assets: it renders through its renderer with the
 * options the adapter builds, and hands the renderer's errors and events on to the listeners the adapter set.
 */
abstract class BaseNdaAd<TRenderingOptions : ClickHandlerProvider>(val resolvedAd: NdaResolvedAd) {
    private var adErrorListener: AdErrorListener? = null
    private var adEventListener: AdEvent.AdEventListener? = null
    internal var expandableAdListener: ExpandableAdListener? = null

    private val rendererCallback = object : NdaRenderer.RendererCallback {
        override fun onAdError(error: GfpError) {
            adErrorListener?.onAdError(error)
        }

        override fun onAdEvent(adEvent: AdEvent) {
            adEventListener?.onAdEvent(adEvent)
        }

        override fun onExpandableAdEvent(expandableAdEvent: ExpandableAdEvent) {
            expandableAdListener?.onExpandableAdEvent(expandableAdEvent)
        }

        override fun onEvent(context: Context, event: String) {
            expandableAdListener?.onEvent(context, event)
        }

        override fun onResourceLoaded(view: View, resource: NativeAsset) {
            expandableAdListener?.onResourceLoaded(view, resource)
        }
    }

    internal abstract fun getRenderer(): NdaRenderer<TRenderingOptions>

    internal fun setAdErrorListener(listener: AdErrorListener) {
        adErrorListener = listener
    }

    fun setAdEventListener(listener: AdEvent.AdEventListener) {
        adEventListener = listener
    }

    fun renderWithOptions(context: Context, renderingOptions: TRenderingOptions) {
        getRenderer().load(context, renderingOptions, rendererCallback)
    }

    /** Releases the renderer for good; no listener hears from this ad afterwards. */
    open fun destroy() {
        getRenderer().destroy()
        adErrorListener = null
        adEventListener = null
        expandableAdListener = null
    }
}
