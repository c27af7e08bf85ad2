/*
 * Hosts one main WebView that loads the URL passed in the intent, or a default join page, after
 * setting or expiring login cookies for .station.example from the values in BroadcastStateStore.
 * Pages can open extra windows, which openWebview stacks in childHolder inside popupLayout, while
 * fullscreen page content goes into customViewHolder. The back key unwinds these layers in a fixed
 * order: first the custom view, then the top pop-up window, then the main page. The main page goes
 * back through the headerBackBtn script when no type was given, or through its history otherwise.
 * onDestroy expires the cookies again and tears down the main WebView.
 */
package com.selrelix.zenneto.ui.member.webkit

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.selrelix.zenneto.R
import app.databinding.ChildWebPopupBinding
import ads.video.dispatch.TaggedCallback
import androidx.core.view.ViewCompat
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import app.playlist.AppInfo
import app.webview.PageEventListener
import app.webview.SchemeWebViewClient
import app.webview.UriPageListener
import app.webview.UriWebViewClient
import app.webview.WebActUriListener
import app.webview.WebActViewClient
import app.webview.WebBaseActivity
import app.webview.WebChromeHandler

class WebAct : WebBaseActivity(), View.OnClickListener {
    var webSettings: WebSettings? = null
    var webViewClient: UriWebViewClient? = null
    var webChromeClient: WebChromeHandler? = null
    /**
     * Used only when the intent has no "url" extra; if the extra is present but null, the URL
     * becomes an empty string instead.
     */
    var url = "https://join.station.example/join/join.do?from_type=login"
    /**
     * Stays null unless the intent carries "type"; onBackPressed uses an empty or null value to
     * hand the back key to the page's own script.
     */
    var type: String? = null
    var binding: ChildWebPopupBinding? = null

    /**
     * Attached to the main page's UriWebViewClient in onCreate.
     */
    var mListener: UriPageListener = WebActUriListener(this)

    /**
     * One instance is shared by the SchemeWebViewClient of every pop-up window that openWebview
     * adds.
     */
    val childWebviewClient: PageEventListener =
        WebActViewClient(this)

    /**
     * Shows the pop-up layer and sizes the new window to fill it. The window gets its own
     * SchemeWebViewClient, and it is appended last in childHolder, so the newest window always
     * sits at the highest index, which onBackPressed treats as the top.
     */
    override fun openWebview(newWebView: WebView) {
        super.openWebview(newWebView)
        binding?.popupLayout?.visibility = View.VISIBLE
        var params = newWebView.layoutParams
        // A WebView that has not been attached yet may have no layout params, so RelativeLayout
        // params are created for it.
        if (params == null) {
            params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT

        newWebView.layoutParams = params

        val schemeWebViewClient = SchemeWebViewClient()
        schemeWebViewClient.setListener(childWebviewClient)
        newWebView.webViewClient = schemeWebViewClient

        binding?.childHolder?.addView(newWebView)
    }

    /**
     * Removes the closed window from childHolder without destroying it. Once no windows remain,
     * the title is cleared and the layer is hidden.
     */
    override fun closeWebview(window: WebView) {
        super.closeWebview(window)
        if (binding != null) {
            if (binding!!.childHolder != null) {
                val childCount = binding!!.childHolder.childCount
                // The range includes childCount, and each removal shrinks the holder, so every
                // index is checked against the current count before getChildAt is called.
                for (i in 0..childCount) {
                    if (i < binding!!.childHolder.childCount && (binding!!.childHolder.getChildAt(i) == window)) {
                        binding!!.childHolder.removeViewAt(i)
                    }
                }

                if (binding!!.childHolder.childCount == 0) {
                    if (binding != null)
                        binding!!.tvChildTitle?.text = ""
                    if (binding != null)
                        binding!!.popupLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each back press handles only one layer and returns as soon as that layer consumes it. Only
     * when none of the layers consume the press does it reach the default handling at the end.
     */
    override fun onBackPressed() {
        if (binding != null) {
            if (binding!!.customViewHolder != null && binding!!.customViewHolder.visibility == View.VISIBLE) {
                if (binding != null)
                    binding!!.customViewHolder?.removeAllViews()
                if (binding != null)
                    binding!!.customViewHolder?.visibility = View.GONE
                return
            }
        }
        if (binding != null) {
            if (binding!!.popupLayout != null && binding!!.popupLayout.visibility == View.VISIBLE) {
                if (binding!!.childHolder != null) {
                    if (binding!!.childHolder.childCount > 0) {
                        // The last child is the newest window opened by openWebview.
                        val top = binding!!.childHolder.childCount - 1
                        if (binding!!.childHolder.getChildAt(top) is WebView) {
                            val webView = binding!!.childHolder.getChildAt(top) as WebView
                            // A pop-up first steps back through its own history. Once it has no
                            // history left, it is destroyed and removed. For example, with two
                            // windows whose top one has no history, the top one goes and the press
                            // ends; the next press on the remaining window empties the holder and
                            // hides the layer.
                            if (webView.canGoBack()) {
                                webView.goBack()
                                return
                            } else {
                                webView.destroy()
                                binding!!.childHolder.removeViewAt(top)
                                if (binding!!.childHolder.childCount > 0) return
                            }
                        }
                    }
                    // Also reached when the top child is not a WebView, in which case every child
                    // is dropped at once.
                    binding!!.childHolder.removeAllViews()

                    if (binding != null)
                        binding!!.tvChildTitle?.text = ""
                    if (binding != null)
                        binding!!.popupLayout?.visibility = View.GONE

                    if (binding != null)
                        binding!!.popupLayout?.requestLayout()
                }
                // While the pop-up layer is visible, the press is consumed here even if
                // childHolder is missing, so the main page never sees it.
                return
            }
        }

        // Without a type the page itself handles the back button
        if (NetworkUtil.isEmpty(type)) {
            if (binding != null)
                if (binding!!.webview != null)
                    binding!!.webview?.loadUrl("javascript:headerBackBtn()")
            return
        } else if (binding != null)
            if (binding!!.webview != null && binding!!.webview?.canGoBack() == true) {
                if (binding != null)
                    if (binding!!.webview != null)
                        binding!!.webview?.goBack()
                return
            }

        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_web)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.actWebContainer), TaggedCallback(12))

        // Only the night bits of uiMode are kept, and only UI_MODE_NIGHT_YES yields "dark". With
        // night mode on, the user agent ends with " gorealraapp/android/<version> dark ";
        // otherwise it ends with the version followed by two spaces.
        var mode = this.resources.configuration.uiMode
        mode = mode and Configuration.UI_MODE_NIGHT_MASK
        var webMode = ""
        when (mode) {
            Configuration.UI_MODE_NIGHT_NO -> webMode = ""
            Configuration.UI_MODE_NIGHT_YES -> webMode = "dark"
            Configuration.UI_MODE_NIGHT_UNDEFINED -> webMode = ""
            else -> webMode = ""
        }

        if (binding != null)
            if (binding!!.childCloseLayout != null)
                binding!!.childCloseLayout.setOnClickListener(this)

        if (binding != null)
            if (binding!!.webview != null) {
                webSettings = binding!!.webview.getSettings()

                val appVer = AppInfo.getVersionName(this)
                if (webSettings != null) {
                    webSettings?.userAgentString =
                        (webSettings?.userAgentString + " gorealraapp/android/" + appVer + " " + webMode + " ")

                    webSettings?.javaScriptEnabled = true
                    webSettings?.domStorageEnabled = true
                    webSettings?.databaseEnabled = true
                    webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    // These two settings let page scripts request new windows.
                    webSettings?.javaScriptCanOpenWindowsAutomatically = true
                    webSettings?.setSupportMultipleWindows(true)
                    webSettings?.loadWithOverviewMode = true
                    webSettings?.useWideViewPort = true
                    webSettings?.textZoom = 100
                }

                webViewClient = UriWebViewClient()
                webChromeClient = WebChromeHandler(this)

                // This check always passes, because the client was created on the line above.
                if (webViewClient != null) {
                    webViewClient!!.listener = mListener
                    binding!!.webview.webChromeClient = webChromeClient
                    binding!!.webview.webViewClient = webViewClient!!
                }

                val jwt_token = BroadcastStateStore.getInstance().loginInfoJwt
                val sbs_uno = BroadcastStateStore.getInstance().userNo
                val sbs_suid = BroadcastStateStore.getInstance().userId

                // When a JWT is present, three cookies carry it to the page under the domain-wide
                // path, and flush writes them to storage before the load. Otherwise the same three
                // names are expired with Max-Age=0, so no earlier session reaches the page.
                if (jwt_token.isNotEmpty()) {
                    val cookieManager = CookieManager.getInstance()

                    cookieManager.setAcceptCookie(true)

                    cookieManager.setCookie(
                        ".station.example",
                        "LOGIN_JWT=" + jwt_token + "; path=/"
                    )
                    cookieManager.setCookie(
                        ".station.example",
                        "SBS_UNO=" + sbs_uno + "; path=/"
                    )
                    cookieManager.setCookie(
                        ".station.example",
                        "SBS_USER_ID=" + sbs_suid + "; path=/"
                    )

                    cookieManager.flush()
                } else {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    cookieManager.setCookie(".station.example", "LOGIN_JWT=; path=/; Max-Age=0")
                    cookieManager.setCookie(".station.example", "SBS_UNO=; path=/; Max-Age=0")
                    cookieManager.setCookie(".station.example", "SBS_USER_ID=; path=/; Max-Age=0")
                    cookieManager.flush()
                }

                val intent = intent
                if (intent != null) {
                    // The type extra is read only when the key exists, so type stays null when the
                    // intent does not carry it.
                    if (intent.hasExtra("url")) url = intent.getStringExtra("url") ?: ""
                    if (intent.hasExtra("type")) type = intent.getStringExtra("type")!!

                    if (binding != null)
                        if (binding!!.webview != null)
                            // Posting puts the load on the view's message queue, so it runs after
                            // onCreate has returned.
                            binding!!.webview.post(Runnable { binding!!.webview.loadUrl(url) })
                }
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The store values are read now and passed to LoginResultTask, which is posted to run one
     * second later with exactly those values.
     */
    override fun onLoginResult() {
        val jwt_token = BroadcastStateStore.getInstance().loginInfoJwt
        val sbs_uno = BroadcastStateStore.getInstance().userNo
        val sbs_suid = BroadcastStateStore.getInstance().userId
        handler.postDelayed(LoginResultTask(6, jwt_token, sbs_uno, sbs_suid, this), 1000L)
    }

    /**
     * The close button removes every pop-up window at once. Unlike closeWebview, it destroys each
     * window before removing it.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.child_close_layout) {
            if (binding != null) {
                if (binding!!.childHolder != null) {
                    if (binding!!.childHolder.childCount > 0) {
                        val childCount = binding!!.childHolder.childCount
                        // The index equal to childCount has no child, so getChildAt gives null
                        // there and the type check skips it.
                        for (i in 0..childCount) {
                            if (binding!!.childHolder.getChildAt(i) is WebView) {
                                (binding!!.childHolder.getChildAt(i) as WebView).destroy()
                            }
                        }
                    }
                    binding!!.childHolder.removeAllViews()

                    if (binding != null)
                        binding!!.tvChildTitle?.text = ""
                    if (binding != null)
                        binding!!.popupLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Expires the same login cookies as onCreate, plus __suuid. It then stops the main WebView,
     * clears its history and cache, and loads a blank page before destroying it.
     */
    public override fun onDestroy() {
        super.onDestroy()

        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(".station.example", "LOGIN_JWT=; path=/; Max-Age=0")
        cookieManager.setCookie(".station.example", "SBS_UNO=; path=/; Max-Age=0")
        cookieManager.setCookie(".station.example", "SBS_USER_ID=; path=/; Max-Age=0")
        cookieManager.setCookie(".station.example", "__suuid=; path=/; Max-Age=0")
        cookieManager.flush()

        if (binding != null) {
            if (binding!!.webview != null) {
                binding!!.webview.stopLoading()
                binding!!.webview.clearHistory()
                binding!!.webview.clearCache(true)
                binding!!.webview.loadUrl("about:blank")
                binding!!.webview.removeAllViews()
                binding!!.webview.destroy()
            }
        }
    }

    /**
     * Fullscreen page content replaces whatever customViewHolder held before. A visible holder is
     * what makes the next back press close it ahead of any pop-up.
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        setFullscreen(true)
        if (binding != null)
            binding!!.customViewHolder?.visibility = View.VISIBLE
        if (binding != null)
            binding!!.customViewHolder?.removeAllViews()
        if (binding != null)
            binding!!.customViewHolder?.addView(view)
        if (binding != null)
            binding!!.customViewHolder?.requestLayout()
    }

    /**
     * Undoes onShowCustomView in reverse: it leaves fullscreen, empties the holder and hides it.
     */
    override fun onHideCustomView() {
        setFullscreen(false)

        if (binding != null)
            binding!!.customViewHolder?.removeAllViews()
        if (binding != null)
            binding!!.customViewHolder?.visibility = View.GONE
        if (binding != null)
            binding!!.customViewHolder?.requestLayout()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
