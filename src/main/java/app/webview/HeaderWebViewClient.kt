/*
 * Relays page events from a web view to a HeaderHoldWebAct. Page start and finish copy a title
 * accepted by NetworkUtil.isNotEmpty into the activity's title view, then show or hide its
 * progress bar. Start also passes the URI to the activity, and link decisions try the activity's
 * intent-scheme check before its general override logic.
 */
package app.webview

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.databinding.WebViewPopupBaseBinding
import app.playlist.NetworkUtil
import logging.Logger
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct

class HeaderWebViewClient(val headerActivity: HeaderHoldWebAct) :
    PageEventListener {
    override fun onPageFinished(uri: String, webview: WebView) {
        if (NetworkUtil.isNotEmpty(webview.title)) {
            binding?.let {
                it.tvChildTitle?.text = webview.title
            }
        }
        binding?.let {
            it.childProgressbar?.visibility = View.GONE
        }
    }

    override fun onPageStarted(uri: String, webview: WebView) {
        if (NetworkUtil.isNotEmpty(webview.title)) {
            binding?.let {
                it.tvChildTitle?.text = webview.title
            }
        }

        binding?.let {
            it.childProgressbar?.visibility = View.VISIBLE
        }

        Logger.debug(">> onPageStarted() uri:$uri")

        headerActivity.onSpecificUri(uri)
    }

    /**
     * A non-null uri claimed by handleIntentScheme stops the load at once; anything else,
     * including null, is decided by onShouldOverriding.
     */
    override fun onShouldOverrideUrlLoading(uri: Uri?): Boolean {
        if (uri != null && headerActivity.handleIntentScheme(uri)) {
            return true
        }
        return headerActivity.onShouldOverriding(uri)
    }

    /**
     * Read from the activity on each access, so a null binding skips every UI update.
     */
    private val binding: WebViewPopupBaseBinding? //get binding
        private get() = headerActivity.binding
}
