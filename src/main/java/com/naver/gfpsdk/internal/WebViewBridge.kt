package com.naver.gfpsdk.internal

import android.annotation.SuppressLint
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * The SDK's bridge in a web view that the app registers (AdSdk.registerWebView): a JavaScript
 * object named gfpSdk that answers the SDK's version, and the check whether a page sees it.
 * A view that is no WebView gets no bridge.
 */
internal object WebViewBridge {
    private const val NAME = "gfpSdk"

    private class Bridge {
        @JavascriptInterface
        fun getSdkVersion(): String = InternalGfpSdk.sdkProperties.sdkVersion
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @JvmStatic
    fun attachBridge(view: View) {
        (view as? WebView)?.run {
            settings.javaScriptEnabled = true
            addJavascriptInterface(Bridge(), NAME)
        }
    }

    @JvmStatic
    fun isBridgeInjected(view: View, resultCallback: (Boolean) -> Unit) {
        (view as? WebView)?.evaluateJavascript("typeof window.$NAME !== 'undefined'") {
            resultCallback(it == "true")
        } ?: resultCallback(false)
    }
}
