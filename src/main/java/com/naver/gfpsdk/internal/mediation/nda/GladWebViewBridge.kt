/*
 * Sends host events into an ad page's script through the inherited injection helpers: a ready
 * notice with SDK and OS versions, host meta, exposure and two impression notices. Exposure
 * reported by the base class is forwarded as a one-decimal percentage, and each impression notice
 * falls back to a page sdkInterface callback when StringUtils.toTrueOrFalseBoolean reads the first
 * call's result as false.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdSdk
import android.graphics.Rect
import android.os.Build
import android.webkit.ValueCallback
import app.ads.JavascriptBridge
import app.concurrent.StringUtils
import java.util.Locale

class GladWebViewBridge : JavascriptBridge() {
    /**
     * Returned to the base class as this bridge's prefix.
     */
    override val prefix: String
        get() = "gladmediator"

    fun sendReady() {
        injectJavascriptIfAttached(
            String.format(
                "notifyReadyEvent({'version':'1.0','sdkVersion':'%s','os':'Android','osVersion':'%s'})",
                AdSdk.sdkProperties.sdkVersion,
                Build.VERSION.RELEASE
            )
        )
    }

    /**
     * hostMeta is inserted unquoted, so it must already be a valid script expression such as an
     * object literal.
     */
    fun sendHostMeta(hostMeta: String) {
        injectJavascriptIfAttached(
            String.format(
                "notifyHostMetaChanged(%s)", hostMeta
            )
        )
    }

    /**
     * The script's result reaches the callback as a string, possibly null.
     */
    fun requestFluidWidth(callback: ValueCallback<String?>) {
        injectJavascriptIfAttachedWithoutPrefix(
            "javascript:window.sdkInterface.isFluidWidth()",
            callback
        )
    }

    /**
     * Only the percentage is forwarded; visibleRect is not used.
     */
    override fun exposureChanged(exposedPercentage: Double, visibleRect: Rect) {
        sendExposureChanged(exposedPercentage)
    }

    fun sendExposureChanged(exposedPercentage: Double) {
        // The exposure is sent with one decimal place, so 42.36 becomes 42.4, always with a dot as
        // the separator, as the script's number literal needs.
        val formattedPercentage = String.format(Locale.US, "%.1f", exposedPercentage)
        injectJavascriptIfAttached(
            String.format(
                "notifyExposureChanged({'exposedPercentage':%s})", formattedPercentage
            )
        )
    }

    fun sendViewableImpression() {
        injectJavascriptIfAttached(
            "notifyViewableImpression()",
            ValueCallback {
                // A false reading of the notify call's result makes the bridge call the page's
                // viewable callback directly instead.
                if (!StringUtils.toTrueOrFalseBoolean(it)) {
                    injectJavascriptIfAttachedWithoutPrefix(
                        "window.sdkInterface.viewableCallback()"
                    )
                }
            }
        )
    }

    fun sendRenderedImpression() {
        injectJavascriptIfAttached(
            "notifyRenderedImpression()",
            ValueCallback {
                // Same fallback as the viewable notice, using the rendered callback.
                if (!StringUtils.toTrueOrFalseBoolean(it)) {
                    injectJavascriptIfAttachedWithoutPrefix(
                        "window.sdkInterface.renderedCallback()"
                    )
                }
            }
        )
    }

}
