/*
 * Does the same page-event relay for a WebAct and its ChildWebPopupBinding. Start and finish
 * update the title and progress bar, start forwards the URI to onSpecificUri, and link overriding
 * goes straight to the activity with no intent-scheme pre-check.
 */
package app.webview

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.databinding.ChildWebPopupBinding
import app.playlist.NetworkUtil
import com.selrelix.zenneto.ui.member.webkit.WebAct

class WebActViewClient(val webAct: WebAct): PageEventListener {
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

        webAct.onSpecificUri(uri)
    }

    override fun onShouldOverrideUrlLoading(uri: Uri?): Boolean {
        return webAct.onShouldOverriding(uri)
    }

    /**
     * Fetched from the activity on every access, so a null binding simply skips each UI update.
     */
    private val binding: ChildWebPopupBinding? get() = webAct.binding
}
