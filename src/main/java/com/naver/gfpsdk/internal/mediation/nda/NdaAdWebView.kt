/*
 * Bridges an ad web view to native code. On page load it pushes readiness, host metadata and theme
 * through two script bridges. It also turns URI commands from the page into listener calls,
 * touch-intercept changes or visibility observation toggles. Commands are routed first by URI
 * scheme, then by host, with query parameters as their arguments. Both bridges attach to the web
 * view at construction and are detached only in destroy.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AdWebView
import ads.AdWebViewHandler
import app.ads.AdWebViewParams
import app.concurrent.Preconditions
import app.concurrent.StringUtils
import ad.config.SizeMode
import logging.Logger
import org.json.JSONObject

internal class NdaAdWebView(
    context: Context,
    adWebViewContainer: FrameLayout,
    adWebView: AdWebView,
    private val adWebViewRenderingOptions: AdWebViewParams,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions,
    private val listener: NdaAdWebViewListener
) : AdWebViewHandler(context, adWebViewContainer, adWebView) {

    private val visibilityObserver: GladWebViewBridge = GladWebViewBridge().also {
        it.attach(adWebView)
    }

    private val adMuteObserver: AdMuteScriptBridge = AdMuteScriptBridge().also {
        it.attach(adWebView)
    }

    override fun handlePageLoad() {
        visibilityObserver.sendReady()
        visibilityObserver.sendHostMeta(JSONObject(ndaAdWebViewRenderingOptions.hostParam.metaParam).toString())

        // In fluid-width mode the page is asked whether it accepts fluid width. Only a true answer
        // resizes, to match-parent width with the configured web view height.
        if (ndaAdWebViewRenderingOptions.layoutType == SizeMode.FLUID_WIDTH) {
            visibilityObserver.requestFluidWidth { result ->
                if (StringUtils.toTrueOrFalseBoolean(result)) {
                    listener.onResize(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        adWebViewRenderingOptions.adWebViewSize.height
                    )
                }
            }
        }
        adMuteObserver.setTheme(ndaAdWebViewRenderingOptions.resolvedTheme.key)
        adMuteObserver.registerEventListeners()
    }

    override fun handleCommand(uri: Uri) {
        // Schemes that are neither mediator nor ad-mute reach the else branch and are only logged.
        when (uri.scheme.let { SchemeType.fromKey(it) }) {
            SchemeType.GLAD_MEDIATOR -> {
                handleMediatorCommand(uri)
            }
            SchemeType.GLAD_AD_MUTE -> {
                handleAdMuteCommand(uri)
            }
            else -> {
                Logger.w(LOG_TAG, "Internal error.")
            }
        }
    }

    private fun handleMediatorCommand(uri: Uri) {
        val data = resolveQueryParams(uri)
        when (ViewEventType.fromKey(uri.host)) {
            ViewEventType.RESIZE -> {
                try {
                    // Sizes may arrive as decimals such as "320.5", so they are parsed as Float
                    // and truncated to 320. A missing or non-numeric value throws and is logged,
                    // and no resize happens.
                    val width = Preconditions.checkNotNull(data["width"]).toFloat().toInt()
                    val height = Preconditions.checkNotNull(data["height"]).toFloat().toInt()
                    listener.onResize(width, height)
                } catch (e: Exception) {
                    Logger.w(LOG_TAG, e.message)
                }
            }
            ViewEventType.EXPOSURE_CHANGE_SETTING -> {
                val enable = StringUtils.toTrueOrFalseBoolean(data["enable"])
                if (enable) {
                    visibilityObserver.observe()
                } else {
                    visibilityObserver.unobserve()
                }
            }
            ViewEventType.AD_META_CHANGED -> {
                // Forwards the whole query map rather than selected keys.
                listener.onAdMetaChanged(data)
            }
            ViewEventType.NOT_SUPPORTED -> {
                Logger.w(LOG_TAG, "${uri.host} is not supported GLAD Mediator command.")
            }
            else -> {
                // no-op
            }
        }
    }

    private fun handleAdMuteCommand(uri: Uri) {
        when (AdMuteEvent.fromKey(uri.host)) {
            // While the page reports a touch in progress, the parent is asked not to intercept
            // touch events, so the gesture stays with the web view. The touch-ended event hands
            // interception back to the parent.
            AdMuteEvent.TOUCH_STARTED -> {
                setDisallowIntercept(true)
            }
            AdMuteEvent.TOUCH_ENDED -> {
                setDisallowIntercept(false)
            }
            AdMuteEvent.AD_MUTE_COMPLETED -> {
                listener.onAdMuted()
            }
            AdMuteEvent.NOT_SUPPORTED -> {
                Logger.w(LOG_TAG, "${uri.host} is not supported GLAD AdMute command.")
            }
            else -> {
                // no-op
            }
        }
    }

    override fun destroy() {
        visibilityObserver.detach()
        adMuteObserver.detach()
    }

    /**
     * Both methods only send an impression signal through the visibility bridge: a rendered
     * impression on start and a viewable impression on stop.
     */
    fun startObserving() {
        visibilityObserver.sendRenderedImpression()
    }

    fun stopObserving() {
        visibilityObserver.sendViewableImpression()
    }

    /**
     * Skipped when the web view has no parent.
     */
    private fun setDisallowIntercept(disallowIntercept: Boolean) {
        adWebView.parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Width in onResize can be ViewGroup.LayoutParams.MATCH_PARENT when fluid width is accepted.
     */
    interface NdaAdWebViewListener {
        fun onResize(width: Int, height: Int)
        fun onAdMuted()
        fun onAdMetaChanged(metas: Map<String, String>)
    }

    companion object {
        private val LOG_TAG: String = NdaAdWebView::class.java.simpleName
    }
}
