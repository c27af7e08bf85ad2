package app.ads

import android.graphics.Rect
import android.webkit.ValueCallback
import android.webkit.WebView
import visibility.ViewObserver

/**
 * Talks to the script of the ad page in the web view it is attached to: calls on the page's object named
 * [prefix] (`prefix.call`) or plain scripts, each answered through its callback; while observing, tells
 * [exposureChanged] how much of the web view is on screen (in percent) whenever that changes.
 */
abstract class JavascriptBridge {
    abstract val prefix: String

    private var webView: WebView? = null
    private var observer: ViewObserver? = null

    fun attach(webView: WebView) {
        this.webView = webView
    }

    fun detach() {
        unobserve()
        webView = null
    }

    fun observe() {
        val view = webView ?: return
        if (observer != null) return
        observer = ViewObserver.addExposureChangeObserver(view) { entry, _ ->
            exposureChanged(entry.intersectingRatio * 100.0, entry.intersectingRect ?: Rect())
        }.also { it.observe() }
    }

    fun unobserve() {
        observer?.disconnect()
        observer = null
    }

    open fun exposureChanged(exposedPercentage: Double, visibleRect: Rect) {
    }

    /** Calls [script] on the page's [prefix] object; nothing happens while no web view is attached. */
    fun injectJavascriptIfAttached(script: String, callback: ValueCallback<String?>? = null) {
        injectJavascriptIfAttachedWithoutPrefix("$prefix.$script", callback)
    }

    fun injectJavascriptIfAttachedWithoutPrefix(script: String, callback: ValueCallback<String?>? = null) {
        webView?.evaluateJavascript(script, callback)
    }
}
