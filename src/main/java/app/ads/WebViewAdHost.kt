package app.ads

import ads.AdWebView
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * An ad web view controller that makes its web view itself: [fillContent] creates it ([createAdWebView]), puts it
 * into [adWebViewContainer], listens to it and hands it the markup through [fillContentInternal]; the page's load,
 * failure and commands go to the handle methods, a click on the ad to the controller's listener.
 */
abstract class WebViewAdHost(
    context: Context,
    val renderingOptions: AdWebViewParams,
) : AdWebViewController(), AdWebView.Listener {

    /** The context the host was made with (an activity's, where the ad is shown). */
    val suggestedContext: Context = context

    val applicationContext: Context = context.applicationContext

    override val adWebViewContainer: FrameLayout = FrameLayout(context)

    /** The web view of the markup filled last; null before [fillContent] and after [destroy]. */
    var adWebView: AdWebView? = null
        private set

    abstract fun createAdWebView(): AdWebView

    abstract fun fillContentInternal(adWebView: AdWebView, html: String)

    abstract fun handleConfigurationChange()

    abstract fun handleSuccessToLoad()

    abstract fun handleFailedToLoad(errorCode: AdWebViewErrorCode)

    abstract fun handleAdCommanded(uri: Uri)

    override fun fillContent(html: String) {
        adWebView?.let {
            adWebViewContainer.removeView(it)
            it.destroy()
        }
        val webView = createAdWebView()
        adWebView = webView
        webView.adWebViewListener = this
        adWebViewContainer.addView(
            webView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        fillContentInternal(webView, html)
    }

    override fun onPageLoaded() {
        handleSuccessToLoad()
    }

    override fun onPageFailed(errorCode: AdWebViewErrorCode) {
        handleFailedToLoad(errorCode)
    }

    override fun onAdCommanded(uri: Uri) {
        handleAdCommanded(uri)
    }

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun destroy() {
        adWebView?.let {
            adWebViewContainer.removeView(it)
            it.destroy()
        }
        adWebView = null
    }
}
