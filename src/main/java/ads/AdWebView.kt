package ads

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads.AdWebViewErrorCode
import app.ads.AdWebViewParams
import app.concurrent.ClickHandler

/**
 * The web view an ad's markup runs in: scripts on, the markup loaded against the params' base URL; it tells its
 * listener when the page has loaded or failed, and each navigation the page starts goes to
 * [shouldOverrideUrlLoading], where a subclass turns ad commands and taps into listener calls.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
abstract class AdWebView(context: Context, val renderingOptions: AdWebViewParams) : WebView(context) {

    /** Told of the page's load and failure, of the ad's commands and of clicks. */
    interface Listener {
        fun onPageLoaded()

        fun onPageFailed(errorCode: AdWebViewErrorCode)

        fun onAdCommanded(uri: Uri)

        fun onAdClicked()
    }

    var adWebViewListener: Listener? = null

    val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                adWebViewListener?.onPageLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    adWebViewListener?.onPageFailed(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(request.url?.toString())
        }
    }

    /** Whether the web view must not load [url] itself; by default it loads every page. */
    open fun shouldOverrideUrlLoading(url: String?): Boolean = false

    fun loadHtml(html: String) {
        loadDataWithBaseURL(renderingOptions.baseUrl, html, "text/html", "UTF-8", null)
    }

    /** Stops telling the listener and releases the web view; subclasses release their own parts first. */
    open fun destroyInternal() {
        adWebViewListener = null
        super.destroy()
    }

    override fun destroy() {
        destroyInternal()
    }
}
