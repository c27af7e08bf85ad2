package com.naver.gfpsdk.internal.mediation.nda

import app.ads.JavascriptBridge

/**
 * The ad page's ad-mute script (the `gladAdMute` object, the scheme its commands come back on): told the theme to
 * draw in and asked to send its touch and mute events, which `NdaAdWebView` handles as [AdMuteEvent]s.
 */
class AdMuteScriptBridge : JavascriptBridge() {
    override val prefix: String
        get() = SchemeType.GLAD_AD_MUTE.key

    fun setTheme(themeKey: String) {
        injectJavascriptIfAttached("setTheme('$themeKey')")
    }

    fun registerEventListeners() {
        injectJavascriptIfAttached("registerEventListeners()")
    }
}
