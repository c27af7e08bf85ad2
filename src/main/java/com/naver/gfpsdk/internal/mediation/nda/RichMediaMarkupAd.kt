/*
 * Builds a rich media markup ad from AdInfo and exposes its web view. create keeps a complete HTML
 * document as it is; otherwise it inserts the markup fragment into the ad's template after
 * replacing the template tokens. It then checks the response size and stores the markup, base URL
 * and size under "main_markup", the key MarkupAdRenderer reads. Size, view, pause and resume all
 * go through the renderer's controller, so they yield null or do nothing before load and after
 * destroy.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.AdSize
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.AdInfo
import app.concurrent.Preconditions
import java.util.regex.Pattern
import app.ads.AdWebViewSize

internal class RichMediaMarkupAd(
    resolvedAd: NdaResolvedAd,
    private val renderer: MarkupAdRenderer,
) : BaseNdaAd<MarkupAdRenderingOptions>(resolvedAd) {
    companion object {
        @VisibleForTesting
        const val ADM_TOKEN = "{{adm}}"

        @VisibleForTesting
        const val SDK_INIT_TOKEN = "<!--{{SDK_INIT_CODE}}-->"

        /**
         * for In-app creative
         */
        @VisibleForTesting
        const val GLAD_BRIDGE_SCRIPT = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>"

        @VisibleForTesting
        const val PRIV_URL_TOKEN = "%%PRIV_URL%%"

        @VisibleForTesting
        const val MUTE_URL_TOKEN = "%%MUTE_URL%%"

        /**
         * Without DOTALL, the outer .* cannot cross line breaks, so a doctype on its own line
         * before <html makes the markup count as a fragment.
         */
        private val HTML_PATTERN: Pattern = Pattern.compile(".*<html[\\s\\S]+</html>.*")

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        internal fun create(adInfo: AdInfo): RichMediaMarkupAd {
            // HTML 텍스트 확인 및 데이터 준비
            val adm = Preconditions.checkStringNotBlank(adInfo.adm.trim(), "Ad Markup is blank.").let { markup ->
                if (HTML_PATTERN.matcher(markup).matches()) {
                    markup
                } else {
                    // When there is no adChoice, both URL tokens are replaced with empty strings.
                    val (privacyUrl, muteUrl) = adInfo.adChoice?.let { it.privacy to it.mute } ?: ("" to "")
                    // The other tokens are replaced before the markup is inserted, so any token
                    // text inside the ad markup itself stays untouched. A template lacking {{adm}}
                    // fails the checkState.
                    Preconditions.checkStringNotBlank(adInfo.template, "Template is blank.")
                        .replace(SDK_INIT_TOKEN, GLAD_BRIDGE_SCRIPT)
                        .replace(PRIV_URL_TOKEN, privacyUrl)
                        .replace(MUTE_URL_TOKEN, muteUrl)
                        .also {
                            Preconditions.checkState(
                                it.contains(ADM_TOKEN),
                                "Template has no target string for replacing adm."
                            )
                        }
                        .replace(ADM_TOKEN, markup)
                }
            }

            val responseSize = Preconditions.checkNotNull(adInfo.responseSize, "Response size is null.")
            // Both sides must be positive; for example, 320x0 is rejected.
            Preconditions.checkState(responseSize.width > 0 && responseSize.height > 0, "Invalid response size.")

            val resolvedAd = ResolvedAdData(
                markupResources = mutableMapOf(
                    "main_markup" to MarkupResourceData(
                        "main_markup",
                        adm = adm,
                        baseUrl = adInfo.resolveBaseUrl(),
                        size = AdWebViewSize(
                            width = responseSize.width,
                            height = responseSize.height,
                        ),
                    )
                )
            )

            // The renderer receives the same resolvedAd, so its "main_markup" lookup finds the
            // resource built above.
            return RichMediaMarkupAd(
                resolvedAd = resolvedAd,
                renderer = MarkupAdRenderer(resolvedAd)
            )
        }
    }

    override fun getRenderer(): NdaRenderer<MarkupAdRenderingOptions> = renderer

    internal val controller: NdaAdWebViewRenderer?
        get() = renderer.controller

    val adOptions: AdSize?
        get() = controller?.size

    val adView: View?
        get() = controller?.adWebViewContainer

    /**
     * Only the web-view bridge pauses and resumes, because MarkupAdRenderer.pause and resume do
     * nothing.
     */
    fun pause() {
        controller?.pauseBridge()
    }

    fun resume() {
        controller?.resumeBridge()
    }
}
