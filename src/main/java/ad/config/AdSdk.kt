package ad.config

import android.content.Context
import android.view.View
import android.webkit.WebView
import app.adrequest.AdRequest2
import app.adrequest.RequestOptions2
import app.concurrent.Preconditions
import com.naver.gfpsdk.internal.b_2

object AdSdk {
    /**
     * The [RequestOptions2] what you want to set in SDK environment.
     */
    @JvmStatic
    var sdkProperties: RequestOptions2
        get() = b_2.a.n()
        set(properties) {
            b_2.a.a(properties)
        }

    /**
     * The [AdRequest2] what you want to use in ad request.
     */
    @JvmStatic
    var userProperties: AdRequest2
        get() = b_2.a.p()
        set(properties) {
            b_2.a.a(properties)
        }

    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        listener: InitializationListener? = null
    ) = b_2.a(context, listener)

    @JvmStatic
    fun isInitialized() = b_2.r()

    @JvmStatic
    fun registerWebView(webView: WebView) {
        // This check runs before registration, so a call off the UI thread is rejected before b_2
        // is reached.
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        b_2.a(webView)
    }

    @JvmStatic
    fun registerNaverWebView(webView: View) {
        // This takes a plain View rather than a WebView, and the same UI-thread rule applies.
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        b_2.a(webView)
    }

    @JvmStatic
    fun isRegisteredWebView(webView: WebView, resultCallback: (Boolean) -> Unit) {
        // The result arrives through resultCallback rather than as a return value.
        Preconditions.checkMainThread("WebView checking must be run on UI Thread.")
        b_2.a(webView, resultCallback)
    }
}
