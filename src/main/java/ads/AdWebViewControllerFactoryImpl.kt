/*
 * Puts one web view inside a FrameLayout, sized in pixels by the given AdWebViewSize, and routes
 * what the page does to the controller's listener. A finished page is reported as a load and a
 * main-frame error as a failure. Every navigation goes to the click handler. fillContent loads the
 * markup into the view. destroy detaches the view and then releases it, so fillContent must come
 * before it. Factory builds each controller with the default IntentClickHandler.
 */
package ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.ads.AdWebViewController
import app.ads.AdWebViewErrorCode
import app.ads.AdWebViewSize
import app.concurrent.ClickHandler
import app.concurrent.IntentClickHandler

/**
 * The default controller of a companion's HTML or iframe markup: a web view of the given size
 * that tells the listener when the page has loaded or failed, and opens a link the page follows
 * with [clickHandler] as a click on the ad.
 */
class AdWebViewControllerFactoryImpl(
    context: Context,
    adWebViewSize: AdWebViewSize,
    private val clickHandler: ClickHandler = IntentClickHandler(),
) : AdWebViewController() {

    override val adWebViewContainer: FrameLayout = FrameLayout(context)
    private val webView = WebView(context)

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onAdLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the main document counts, so a broken subresource such as one
                // image leaves the ad loaded.
                if (request.isForMainFrame) {
                    listener?.onAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            // The listener hears of a click only when handleClick returns true. The method returns
            // true for every URL, so the web view never navigates away from the ad's markup, even
            // for a link the handler declines.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (clickHandler.handleClick(view.context, request.url.toString())) {
                    listener?.onAdClicked()
                }
                return true
            }
        }
        // The container is the view the host adds; the web view fills it at the size's pixel width
        // and height.
        adWebViewContainer.addView(
            webView,
            ViewGroup.LayoutParams(adWebViewSize.getWidthInPixels(context), adWebViewSize.getHeightInPixels(context))
        )
    }

    override fun fillContent(html: String) {
        // No base URL is given, unlike AdWebView, which loads against its params' base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun destroy() {
        // Removing the view first keeps a destroyed web view out of the host's view tree.
        adWebViewContainer.removeView(webView)
        webView.destroy()
    }

    class Factory : AdWebViewFactory {
        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController =
            AdWebViewControllerFactoryImpl(context, adWebViewSize)
    }
}
