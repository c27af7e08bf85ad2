/*
 * Renders a markup ad by building an NdaAdWebViewRenderer from the resolved ad's "main_markup"
 * asset and the caller's rendering options, then filling it with that markup. Web-view events
 * arrive through the inner ControllerListener. It forwards clicks, mutes and errors to this
 * renderer's own handlers, and it turns load, meta-change, resize and unload into AdEvent objects
 * for the callback. The built web-view renderer is kept in controller so RichMediaMarkupAd can
 * reach it. destroy detaches the listener before destroying the controller and then clears it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdErrorCode
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.GfpError
import app.concurrent.Preconditions
import app.ads.AdWebViewErrorCode
import app.ads.AdWebViewListener
import app.ads.AdWebViewParams
import com.naver.gfpsdk.internal.mediation.nda.NdaRenderer.RendererCallback

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal class MarkupAdRenderer internal constructor(
    resolvedAd: NdaResolvedAd
) : AbstractAdRenderer<MarkupAdRenderingOptions>(resolvedAd) {
    /**
     * Null until load builds the web-view renderer, and null again after destroy; only this class
     * sets it.
     */
    internal var controller: NdaAdWebViewRenderer? = null
        private set

    /**
     * Checked with Preconditions.checkNotNull when the renderer is constructed, so a missing
     * "main_markup" asset is detected before load is ever called.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val mainMarkup = Preconditions.checkNotNull(
        resolvedAd.getOptionAsset("main_markup"),
        "Main markup is required."
    )

    override fun load(
        context: Context,
        renderingOptions: MarkupAdRenderingOptions,
        callback: RendererCallback,
    ) {
        super.load(context, renderingOptions, callback)
        try {
            // The also block assigns controller before the apply block runs, so the controller is
            // already stored and reachable by destroy if setting the listener or filling the
            // content throws.
            NdaAdWebViewRenderer(
                context = context,
                adWebViewRenderingOptions = AdWebViewParams(
                    baseUrl = mainMarkup.baseUrl,
                    adWebViewSize = mainMarkup.size,
                    placementType = renderingOptions.mraidPlacementType,
                    clickHandler = renderingOptions.clickHandler,
                ),
                ndaAdWebViewRenderingOptions = NdaAdWebViewRenderingOptions(
                    useJsTag = renderingOptions.useJsTag,
                    layoutType = renderingOptions.layoutType,
                    hostParam = NdaAdUtils.buildHostParam(renderingOptions.bannerAdOptions),
                    resolvedTheme = NdaAdUtils.getBannerTheme(renderingOptions.bannerAdOptions).resolvedTheme,
                )
            ).also { controller = it }.apply {
                // The listener is attached before fillContent, so any event raised while the
                // markup is filled reaches this renderer.
                setControllerListener(ControllerListener())
                fillContent(mainMarkup.adm)
            }
        } catch (throwable: Throwable) {
            // Any throwable, including one from the constructor, is reported as a LOAD_ERROR
            // rather than rethrown. A message containing "webview" in any case, such as "No
            // WebView installed", maps to GFP_MISSING_WEBVIEW_PROVIDER; any other message, or a
            // null one, maps to GFP_INTERNAL_ERROR.
            val (errorCode, message) = when {
                throwable.message?.contains("webview", ignoreCase = true) == true ->
                    "GFP_MISSING_WEBVIEW_PROVIDER" to "Missing WebView provider."

                else -> "GFP_INTERNAL_ERROR" to "Unable to create AdWebViewController."
            }
            onAdError(
                GfpError.invoke(
                    AdErrorCode.LOAD_ERROR,
                    errorCode,
                    message,
                )
            )
        }
    }

    /**
     * Nothing of the renderer itself pauses or resumes: `RichMediaMarkupAd` pauses and resumes the web view's bridge
     * through [controller].
     */
    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * The listener is removed before the controller is destroyed, so teardown cannot call back
     * into this renderer.
     */
    override fun destroy() {
        super.destroy()
        controller?.setControllerListener(null)
        controller?.destroy()
        controller = null
    }

    @VisibleForTesting
    internal inner class ControllerListener : AdWebViewListener {
        override fun onAdClicked() {
            this@MarkupAdRenderer.onAdClicked()
        }

        override fun onAdError(errorCode: AdWebViewErrorCode) {
            // FAILED_TO_LOAD becomes a no-fill load error, while an unavailable web view or a lost
            // render process becomes an internal error; the message comes from the web-view error
            // code itself.
            val (error, errorCodeString) = when (errorCode) {
                AdWebViewErrorCode.FAILED_TO_LOAD ->
                    AdErrorCode.LOAD_ERROR to "GFP_NO_FILL"

                AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE,
                AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH,
                AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED ->
                    AdErrorCode.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
            }
            this@MarkupAdRenderer.onAdError(
                GfpError.invoke(
                    error,
                    errorCodeString,
                    errorCode.message,
                )
            )
        }

        /**
         * Load success reaches the caller only as an event, and nothing is sent while
         * getCallback() returns null.
         */
        override fun onAdLoaded() {
            getCallback()?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_LOADED))
        }

        override fun onAdMetaChanged(params: Map<String, String>) {
            getCallback()?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_META_CHANGED, params))
        }

        override fun onAdMuted() {
            this@MarkupAdRenderer.onAdMuted()
        }

        override fun onAdResize() {
            getCallback()?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_RESIZED))
        }

        override fun onAdUnloaded() {
            getCallback()?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_UNLOADED))
        }
    }
}
