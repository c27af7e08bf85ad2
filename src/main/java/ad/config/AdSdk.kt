package ad.config

import android.content.Context
import android.view.View
import android.webkit.WebView
import app.adrequest.UserProperties
import app.adrequest.SdkProperties
import app.concurrent.Preconditions
import com.naver.gfpsdk.internal.InternalGfpSdk

object AdSdk {
    /**
     * The [SdkProperties] what you want to set in SDK environment.
     */
    @JvmStatic
    var sdkProperties: SdkProperties
        get() = InternalGfpSdk.sdkProperties
        set(properties) {
            InternalGfpSdk.sdkProperties = properties
        }

    /**
     * The [UserProperties] what you want to use in ad request.
     */
    @JvmStatic
    var userProperties: UserProperties
        get() = InternalGfpSdk.userProperties
        set(properties) {
            InternalGfpSdk.userProperties = properties
        }

    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        listener: InitializationListener? = null
    ) = InternalGfpSdk.initialize(context, listener)

    @JvmStatic
    fun isInitialized() = InternalGfpSdk.isInitialized()

    @JvmStatic
    fun registerWebView(webView: WebView) {
        // This check runs before registration, so a call off the UI thread is rejected before InternalGfpSdk
        // is reached.
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        InternalGfpSdk.prepareWebView(webView)
    }

    @JvmStatic
    fun registerNaverWebView(webView: View) {
        // This takes a plain View rather than a WebView, and the same UI-thread rule applies.
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        InternalGfpSdk.prepareWebView(webView)
    }

    @JvmStatic
    fun isRegisteredWebView(webView: WebView, resultCallback: (Boolean) -> Unit) {
        // The result arrives through resultCallback rather than as a return value.
        Preconditions.checkMainThread("WebView checking must be run on UI Thread.")
        InternalGfpSdk.evaluateWebView(webView, resultCallback)
    }
}
