/*
 * Hosts an NDA ad in a web view and reports at most one load outcome to the listener.
 * fillContentInternal creates the NdaAdWebView bridge, whose resize, meta and mute callbacks feed
 * back into this renderer, then loads the HTML with the OMID script injected. Completion comes
 * either from the page-load callback or, when the JS tag option is on, from a tag command routed
 * through handleAdCommanded. The notified flag makes the first success or error win. currentSize
 * keeps the last applied size, so resize notices fire only on a change.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ads.AdWebView
import app.ads.AdWebViewController
import app.ads.AdWebViewErrorCode
import ads.AdWebViewFactory
import app.ads.AdWebViewParams
import app.ads.AdWebViewSize
import app.ads.WebViewAdHost
import android.content.Context
import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import app.concurrent.ClickHandler
import app.concurrent.IntentClickHandler
import ad.display.AdDisplayConfig
import ad.core.OmidManager
import com.naver.gfpsdk.internal.AdSize
import ad.config.SizeMode
import logging.Logger

internal class NdaAdWebViewRenderer(
    context: Context,
    adWebViewRenderingOptions: AdWebViewParams,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
) : WebViewAdHost(context, adWebViewRenderingOptions) {

    /**
     * Assigned in fillContentInternal and cleared in destroy, so it is null before content is
     * filled and after teardown; every use goes through a safe call.
     */
    var bridge: NdaAdWebView? = null

    /**
     * Set by whichever of notifyAdLoaded or notifyAdError runs first; after that both are no-ops,
     * so a FAIL_LOAD arriving after success is dropped.
     */
    private var notified: Boolean = false

    // true 이면 JS 태그의 로드 완료 명령을 받은 뒤에 로드 완료를 알림
    private val autoFinish = ndaAdWebViewRenderingOptions.useJsTag

    /**
     * Starts at the requested size and is replaced only by applyAdWebViewSize, which compares the
     * old and new values to decide whether to fire onAdResize.
     */
    var currentSize: AdWebViewSize = adWebViewRenderingOptions.adWebViewSize
        private set

    /**
     * Rebuilt from currentSize on every read, so it always reflects the latest applied size.
     */
    val size: AdSize
        get() = AdSize(currentSize.width, currentSize.height)

    override fun handleConfigurationChange() {
    }

    /**
     * The bridge learns of the page load first; without the JS tag option the page load itself
     * counts as ad loaded, otherwise success waits for a FINISH_LOAD tag command.
     */
    override fun handleSuccessToLoad() {
        bridge?.handlePageLoad()
        if (!autoFinish) {
            notifyAdLoaded()
        }
    }

    override fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        notifyAdError(errorCode)
    }

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        bridge = NdaAdWebView(
            suggestedContext,
            adWebViewContainer,
            adWebView,
            renderingOptions,
            ndaAdWebViewRenderingOptions,
            object : NdaAdWebView.NdaAdWebViewListener {
                // Each axis falls back on its own when invalid. Example: FLUID_WIDTH with a
                // requested size of 320x100 and onResize(-1, 0) keeps -1 (MATCH_PARENT) for the
                // width but replaces the height 0 with 100, applying -1x100.
                override fun onResize(width: Int, height: Int) {
                    // NDA 에서는 레이아웃 타입을 fixed, fluidWidth, fluidHeight, fluid 4가지 모드를 지원하고 있습니다.
                    // 각 레이아웃 타입에 따라 길이를 적절히 계산하기 위하여 아래와 같이 처리를 했습니다.

                    // 너비, 길이가 유효한지 체크할 때 사용하는 함수
                    val (validWidthCheck, validHeightCheck) =
                        when (ndaAdWebViewRenderingOptions.layoutType) {
                            // 너비와 길이 모두 > 0 값이어야 함
                            SizeMode.FIXED -> Pair({ width > 0 }, { height > 0 })
                            // 너비는 MATCH_PARENT (-1) 가능
                            // height 는 > 0 값이어야 함
                            SizeMode.FLUID_WIDTH -> Pair({
                                width == MATCH_PARENT || width > 0
                            }, { height > 0 })
                            // 길이는 MATCH_PARENT (-1) 가능
                            // width 는 > 0 값이어야 함
                            SizeMode.FLUID_HEIGHT -> Pair({ width > 0 }, {
                                height == MATCH_PARENT || height > 0
                            })
                            // width, height모두 MATCH_PARENT (-1) 가능
                            SizeMode.FLUID -> Pair({
                                width == MATCH_PARENT || width > 0
                            }, {
                                height == MATCH_PARENT || height > 0
                            })
                        }

                    // 너비, 길이가 유효하지 않다면 renderingOptions 에 넘겨주었던 값을 그대로 사용
                    val safeWidth = if (validWidthCheck()) {
                        width
                    } else {
                        renderingOptions.adWebViewSize.width
                    }

                    val safeHeight = if (validHeightCheck()) {
                        height
                    } else {
                        renderingOptions.adWebViewSize.height
                    }

                    applyAdWebViewSize(AdWebViewSize(safeWidth, safeHeight))
                }

                override fun onAdMetaChanged(params: Map<String, String>) {
                    listener?.onAdMetaChanged(params)
                }

                override fun onAdMuted() {
                    listener?.onAdMuted()
                }
            }
        )
        // Loading starts only after the bridge is assigned, so the page-load and command callbacks
        // can reach it.
        adWebView.loadHtml(OmidManager.injectScript(html))
    }

    override fun handleAdCommanded(uri: Uri) {
        // GFP tag commands drive load completion, mediator and mute schemes go to the bridge, and
        // any other scheme is only logged.
        when (SchemeType.fromKey(uri.scheme)) {
            SchemeType.GFP_TAG -> handleJsTagCommand(uri)
            SchemeType.GLAD_MEDIATOR,
            SchemeType.GLAD_AD_MUTE -> bridge?.handleCommand(uri)

            else -> Logger.w(LOG_TAG, "${uri.scheme} is not supported scheme.")
        }
    }

    /**
     * The bridge is torn down and dropped before the base class destroys the rest.
     */
    override fun destroy() {
        bridge?.destroy()
        bridge = null
        super.destroy()
    }

    /**
     * The OMID session is started only here, once, alongside the first successful notification.
     */
    private fun notifyAdLoaded() {
        if (!notified) {
            (adWebView as GestureAdWebView?)?.startOmidSession()
            listener?.onAdLoaded()
            notified = true
        }
    }

    fun pauseBridge() {
        bridge?.startObserving()
    }

    fun resumeBridge() {
        bridge?.stopObserving()
        (adWebView as GestureAdWebView?)?.notifyOmidSession()
    }

    /**
     * The casts to GestureAdWebView in notifyAdLoaded and resumeBridge rely on this returning that
     * type.
     */
    override fun createAdWebView(): GestureAdWebView {
        return GestureAdWebView(applicationContext, renderingOptions)
    }

    /**
     * Converts the size to pixels with the suggested context and centers the container in its
     * parent. It then records the new size; onAdResize fires only when the new size is not equal
     * to the previous one.
     */
    fun applyAdWebViewSize(adWebViewSize: AdWebViewSize) {
        val widthInPixels: Int = adWebViewSize.getWidthInPixels(suggestedContext)
        val heightInPixels: Int = adWebViewSize.getHeightInPixels(suggestedContext)

        adWebViewContainer.layoutParams =
            RelativeLayout.LayoutParams(widthInPixels, heightInPixels).also {
                it.addRule(RelativeLayout.CENTER_IN_PARENT)
            }

        // The old value is captured before being overwritten, so the comparison below sees the
        // previous size.
        val currentSize = currentSize
        this.currentSize = adWebViewSize

        if (currentSize != adWebViewSize) {
            listener?.onAdResize()
        }
    }

    /**
     * Tag commands count only when the JS tag option is on; otherwise the page-load callback has
     * already reported completion, so the command is logged and ignored.
     */
    private fun handleJsTagCommand(uri: Uri) {
        if (!autoFinish) {
            Logger.w(LOG_TAG, "\"${uri.scheme} is not supported scheme.\"")
            return
        }

        // The action is read from the URI host, and any action value not matched below is ignored
        // without logging.
        when (LoadAction.fromValue(uri.host)) {
            LoadAction.FINISH_LOAD -> notifyAdLoaded()
            LoadAction.FAIL_LOAD -> notifyAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
            LoadAction.NOT_SUPPORTED -> {
                Logger.w(LOG_TAG, "${uri.host} is not supported JS-Tag command.")
            }

            else -> Unit
        }
    }

    private fun notifyAdError(errorCode: AdWebViewErrorCode) {
        if (!notified) {
            listener?.onAdError(errorCode)
            notified = true
        }
    }

    /**
     * Each create call builds fresh params from this factory's fixed base URL, placement type and
     * click handler plus the requested size. Every renderer it creates shares the same NDA
     * rendering options.
     */
    class NdaAdWebViewRendererFactory @JvmOverloads constructor(
        private val baseUrl: String,
        private val mraidPlacementType: AdDisplayConfig = AdDisplayConfig.INLINE,
        private val clickHandler: ClickHandler = IntentClickHandler(),
        private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
    ) : AdWebViewFactory {

        override fun create(
            context: Context,
            adWebViewSize: AdWebViewSize
        ): AdWebViewController {
            val params = AdWebViewParams(
                baseUrl,
                adWebViewSize,
                mraidPlacementType,
                clickHandler
            )

            return NdaAdWebViewRenderer(context, params, ndaAdWebViewRenderingOptions)
        }
    }

    companion object {
        private const val LOG_TAG = "o1"
    }
}
