/*
 * Hosts one web page, taken from the launching Intent's "url" extra, in a WebView under a header
 * whose title and close/share buttons depend on the "type" and "title" extras. onCreate sets up
 * the WebView's settings, user agent, clients and the "inapp" JavaScript bridge. It then writes or
 * expires login cookies from BroadcastStateStore and posts the page load. Windows opened by the
 * page reach openWebview and are stacked in childHolder inside popupLayout; closeWebview, the
 * child close button and onBackPressed unwind that stack before the main WebView's history.
 * Full-screen views live in customViewHolder, and onDestroy expires the cookies and tears the
 * WebView down.
 */
package com.selrelix.zenneto.ui.member.webkit

import app.databinding.WebViewPopupBaseBinding
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.font.PretendardBoldTextView

import java.net.URISyntaxException

import app.radio.data.BroadcastStateStore
import app.playlist.AppInfo
import logging.Logger
import app.playlist.AppUtils
import app.playlist.NetworkUtil
import app.dialog.DialogType
import app.dialog.MessageDialogFragment

import app.webview.AppInstallDialogListener
import app.webview.HeaderWebViewClient
import app.webview.LoginPromptListener
import app.webview.PageEventListener
import app.webview.SchemeWebViewClient
import app.webview.UriPageListener
import app.webview.UriWebViewClient
import app.webview.WebBaseActivity
import app.webview.WebChromeHandler

/**
 * Also its own click listener: every header button is routed through the single onClick below.
 */
class HeaderHoldWebAct : WebBaseActivity(), View.OnClickListener {

    /**
     * Stays null until onCreate inflates the layout, and every later access uses safe calls, so a
     * view handler that runs before that does nothing.
     */
    var binding: WebViewPopupBaseBinding? = null
    var webSettings: WebSettings? = null
    var webViewClient: UriWebViewClient? = null
    var webChromeClient: WebChromeHandler? = null
    /**
     * On the JVM the setter is named setTitle(String), an overload beside
     * Activity.setTitle(CharSequence); assigning headerTitle only stores the field and leaves the
     * window title unchanged.
     */
    @set:JvmName("setTitle")
    var headerTitle: String? = null
    /**
     * Stays empty if the "url" extra is absent; it is both the page that gets loaded and the text
     * shared by the share button.
     */
    var url = ""
    var imageUrl: String? = null
    var type: String? = null

    var mListener: UriPageListener = WebViewCallback(this)

    /**
     * Set as the listener of each SchemeWebViewClient that openWebview attaches to a child
     * WebView.
     */
    val childWebviewClient: PageEventListener = HeaderWebViewClient(this)

    /**
     * Compared against the "type" extra: GSTUDIO sends new windows to an external activity, and
     * GSTUDIO, EVENT and NOTICE all hide the share button.
     */
    companion object {
        val GSTUDIO = "gstudio"
        val NOTICE = "noice"
        val NORMAL = "normal"
        val EVENT = "event"
    }

    // intent:// 스킴이면 직접 처리하고 true, 아니면 false
    fun handleIntentScheme(uri: Uri): Boolean {
        if (uri.scheme != "intent") {
            return false
        }
        Logger.info(">> handleIntentScheme() uri:" + uri)
        val intent = try {
            Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            return true
        }
        // With the component and selector cleared and the browsable category added, the target is
        // resolved from action, data and package, and only activities that accept browsable
        // intents can match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // Masks out the four URI-grant flags, so a URI from the page cannot pass read or write
        // grants to the launched app.
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        // The hard-coded video player package is never started with this intent: it is opened
        // through AppUtils if installed, otherwise the download popup is shown.
        if ("kr.co.raltalin.videoplayer" == intent.`package`) {
            if (AppUtils.isSbsPlayInstalled(applicationContext)) {
                AppUtils.launchSbsPlayApp(this)
            } else {
                showSbsPlayDownloadPopup()
            }
            return true
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val packageName = intent.`package`
            // The fallback runs only when the intent names a package: first the market: scheme,
            // then the web store page, and if both fail the error is only logged.
            if (packageName != null && packageName.length != 0) {
                // 앱이 없으면 마켓, 마켓도 없으면 웹 스토어로 이동
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                } catch (e2: ActivityNotFoundException) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                    } catch (e3: ActivityNotFoundException) {
                        Logger.error(e3)
                    }
                }
            }
        }
        return true
    }

    /**
     * Reached from isDownloadedAllApp, on the UI thread, when no login JWT is stored; the
     * OK/cancel choice is handled by LoginPromptListener for this activity.
     */
    private fun showLoginPopup() {
        val errorDialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            "로그인 안내", getString(R.string.login_errmsg3),
        )
        errorDialog.setPopupclickListener(LoginPromptListener(this@HeaderHoldWebAct))
        errorDialog.show(supportFragmentManager, "")
    }

    /**
     * Entered when the page asks for a full-screen view such as video; the holder is emptied
     * first, so only the newest custom view is shown.
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        setFullscreen(true)
        if (binding?.customViewHolder != null) {
            binding?.customViewHolder?.visibility = View.VISIBLE
            binding?.customViewHolder?.removeAllViews()
            binding?.customViewHolder?.addView(view)
            binding?.customViewHolder?.requestLayout()
        }
    }

    /**
     * Also called directly by onBackPressed, so leaving full screen by the back key goes through
     * the same path.
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        setFullscreen(false)
        if (binding?.customViewHolder != null) {
            binding?.customViewHolder?.removeAllViews()
            binding?.customViewHolder?.visibility = View.GONE
            binding?.customViewHolder?.requestLayout()
        }
    }

    /**
     * Back press order: full-screen view, then the top popup WebView, then main WebView history,
     * and finish only when none of these consumed it; super is not called, so finish is the only
     * exit.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (binding != null) {
            if (binding?.customViewHolder != null && binding?.customViewHolder?.visibility == View.VISIBLE) {
                onHideCustomView()
                return
            }
            if (binding?.childHolder !=null && binding?.popupLayout !=null && binding?.popupLayout?.visibility == View.VISIBLE) {
                // Only the most recently added child is examined. Example: two stacked popups with
                // no history; the first back press destroys and removes the second and returns,
                // and the next removes the first and falls through to hide the popup.
                if (binding?.childHolder!!.childCount > 0 && binding?.childHolder!!.getChildAt(binding?.childHolder!!.childCount - 1) is WebView) {
                    // Each back press that reaches a child WebView forces portrait orientation.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    val child = binding?.childHolder!!.getChildAt(binding?.childHolder!!.childCount - 1) as WebView
                    if (child.canGoBack()) {
                        child.goBack()
                        return
                    } else {
                        child.destroy()
                        binding?.childHolder!!.removeViewAt(binding?.childHolder!!.childCount - 1)
                        if (binding?.childHolder!!.childCount > 0) {
                            return
                        }
                    }
                }
                // Reached when the top child is not a WebView or the last child was just removed;
                // it clears the title and hides the overlay, consuming the press.
                binding?.childHolder?.removeAllViews()
                if (binding?.tvChildTitle != null) {
                    binding?.tvChildTitle?.text = ""
                }
                if (binding?.popupLayout != null) {
                    binding?.popupLayout?.visibility = View.GONE
                }
                binding?.popupLayout?.requestLayout()
                return
            }
            if (binding?.webview?.canGoBack() == true) {
                binding?.webview?.goBack()
                return
            }
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before anything below, since all view access goes through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.act_header_hold_web)

        // Pads the root by the system bar insets so page content is not drawn beneath the status
        // or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // darkMode stays empty unless the night-mode bits equal UI_MODE_NIGHT_YES; an undefined
        // mode counts as light.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        var darkMode: String? = ""
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {} // Night mode is not active, we're using the light theme
            Configuration.UI_MODE_NIGHT_YES -> darkMode = "dark"// Night mode is active, we're using dark theme
        }

        binding?.childCloseLayout?.setOnClickListener(this)

        webSettings = binding?.webview?.settings

        val versionName = AppInfo.getVersionName(this@HeaderHoldWebAct)
        // Example: version 1.2.3 in night mode appends " gorealraapp/android/1.2.3 dark  " to the
        // default agent; in light mode the mode token is empty and only the spaces remain.
        webSettings?.setUserAgentString(webSettings?.getUserAgentString() + " gorealraapp/android/" + versionName + " " + darkMode + "  ")
        webSettings?.javaScriptEnabled = true
        webSettings?.setDomStorageEnabled(true);
        webSettings?.javaScriptCanOpenWindowsAutomatically = true            // javascript window.open 허용.
        // With multiple windows supported, window.open goes to the chrome client's onCreateWindow
        // instead of replacing the current page.
        webSettings?.setSupportMultipleWindows(true)                         //javascript window.open 으로 윈도우를 염.
        webSettings?.loadWithOverviewMode = true                             // 컨텐츠가 웹뷰보다 클 경우 스크린 크기에 맞게 조정
        webSettings?.useWideViewPort = true                                  // 넓은 viewport 사용.
        // Fixed at 100 so the system font scale does not enlarge the page's text.
        webSettings?.textZoom = 100

        webSettings?.setDatabaseEnabled(true);
        // Compatibility mode lets some insecure subresources load on HTTPS pages.
        webSettings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webViewClient = UriWebViewClient()
        webChromeClient = WebChromeHandler(this)
        binding?.webview?.setWebChromeClient(webChromeClient)

        // The URI client reports page events to mListener, a WebViewCallback bound to this
        // activity.
        webViewClient?.let {
            it.listener = mListener
            binding?.webview?.setWebViewClient(it)
        }
        // Exposed to page scripts as window.inapp; its methods run on a WebView thread, not the UI
        // thread, which is why they post view and dialog work with runOnUiThread.
        binding?.webview?.addJavascriptInterface(JsBridge(), "inapp")

        val intent = getIntent()
        if (intent != null) {
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url")!!
            }
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type")
            }
            if (intent.hasExtra("title")) {
                headerTitle = intent.getStringExtra("title")
            }
            if (intent.hasExtra("image")) {
                imageUrl = intent.getStringExtra("image")
            }
        }
        val title = findViewById<PretendardBoldTextView>(R.id.title)!!
        // Title precedence: NOTICE uses fixed text, EVENT uses headerTitle even when null, any
        // other type uses it only when non-empty and otherwise keeps the layout's text; GSTUDIO
        // with an empty title is then given the studio label.
        if (NOTICE == type) {
            title.text = "공지사항"
        } else if (EVENT == type) {
            title.text = headerTitle
        }else if (NetworkUtil.isNotEmpty(headerTitle)) {
            title.text = headerTitle
        }
        if (GSTUDIO == type && NetworkUtil.isEmpty(headerTitle)) {
            title.text = "고릴라 스튜디오"
        }


        // Both branches show and wire the close button; only the else branch shows and wires
        // share, so for the three typed pages share stays hidden.
        if (GSTUDIO == type || EVENT == type || NOTICE== type) {
            if (binding?.ivClose != null) {
                binding?.ivClose?.visibility = View.VISIBLE
            }
            if (binding?.ivClose != null) {
                binding?.ivClose?.setOnClickListener(this)
            }
            if (binding?.ivShare != null) {
                binding?.ivShare?.visibility = View.GONE
            }
        }else{
            if (binding?.ivClose != null) {
                binding?.ivClose?.visibility = View.VISIBLE
            }
            if (binding?.ivClose != null) {
                binding?.ivClose?.setOnClickListener(this)
            }
            if (binding?.ivShare != null) {
                binding?.ivShare?.visibility = View.VISIBLE
            }
            if (binding?.ivShare != null) {
                binding?.ivShare?.setOnClickListener(this)
            }
        }

        val mStore = BroadcastStateStore.Companion
        val sJwt = mStore.getInstance().loginInfoJwt
        val nUno = mStore.getInstance().userNo
        val sUid: String? = mStore.getInstance().userId

        // With a JWT the three login cookies are written for the cookie domain; without one the
        // same names are expired with Max-Age=0, so an earlier session's values are not sent.
        // flush persists them before the page loads.
        if(sJwt.length>0){
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(".broadcaster.example", "LOGIN_JWT=$sJwt; path=/")
            cookieManager.setCookie(".broadcaster.example", "SBS_UNO=$nUno; path=/")
            cookieManager.setCookie(".broadcaster.example", "SBS_USER_ID=$sUid; path=/")
            cookieManager.flush()
        }else{
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(".broadcaster.example", "LOGIN_JWT=; path=/; Max-Age=0")
            cookieManager.setCookie(".broadcaster.example", "SBS_UNO=; path=/; Max-Age=0")
            cookieManager.setCookie(".broadcaster.example", "SBS_USER_ID=; path=/; Max-Age=0")
            cookieManager.flush()
        }

        // Posting defers the load until after onCreate returns, so cookies, clients and the bridge
        // are all in place first.
        binding?.webview?.post {
            binding?.webview?.loadUrl(url)
        }
        // May be absent from the layout; when present its click goes back in history or closes the
        // screen, as handled in onClick.
        val refresh = findViewById<ImageView>(R.id.ivRefresh)
        if (refresh != null) {
            refresh.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The close button only acts while it is visible, and it records analytics before
        // finishing.
        if (id == R.id.iv_close && binding?.ivClose?.visibility == View.VISIBLE) {
            sendAnalytics("A3", "", "")
            finish()
        } else if (id == R.id.iv_share) {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(sendIntent, null))
        } else if (id == R.id.child_close_layout) {
            sendAnalytics("A2", "", "")
            if (binding?.childHolder != null) {
                if (binding?.childHolder?.childCount!! > 0) {
                    // The range includes childCount itself; getChildAt returns null at that index,
                    // which fails the WebView check, so only real children are destroyed before
                    // removeAllViews.
                    for (i in 0..binding?.childHolder?.childCount!!) {
                        if (binding?.childHolder?.getChildAt(i) is WebView) {
                            val child = binding?.childHolder?.getChildAt(i) as WebView
                            child.destroy()
                        }
                    }
                }
                binding?.childHolder?.removeAllViews()
                if (binding?.tvChildTitle != null) {
                    binding?.tvChildTitle?.text = ""
                }
                if (binding?.popupLayout != null) {
                    binding?.popupLayout?.visibility = View.GONE
                }
            }
        } else if (id == R.id.ivRefresh) {
            sendAnalytics("A2", "", "")
            // Acts like back on the main WebView: goes back in history, or finishes when there is
            // none.
            if (binding?.webview?.canGoBack() == true) {
                binding?.webview?.goBack()
            } else {
                finish()
            }
        }
    }

    override fun closeWebview(window: WebView) {
        val childHolder = binding?.childHolder
        val childCount = childHolder?.childCount ?: 0
        // The bound is taken before any removal, and the i < childCount guard skips indexes past
        // the shrunk list; when the holder is emptied the popup title is cleared and the overlay
        // hidden.
        for (i in 0..childCount) {
            if (i < childHolder!!.childCount && childHolder.getChildAt(i) == window) {
                childHolder.removeViewAt(i)
            }
        }
        if (childHolder!!.childCount == 0) {
            if (binding?.tvChildTitle != null) {
                binding?.tvChildTitle?.text = ""
            }
            if (binding?.popupLayout != null) {
                binding?.popupLayout?.visibility = View.GONE
            }
        }
    }

    override fun openWebview(newWebView: WebView) {
        // In GSTUDIO mode the new window is never shown: its current URL is handed to an
        // ACTION_VIEW intent in a new task, and any failure is only printed.
        if (GSTUDIO == type) {
            val url: String? = newWebView.getUrl()
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (binding?.popupLayout != null) {
                binding?.popupLayout?.visibility = View.VISIBLE
            }
            // Forces MATCH_PARENT on both axes, creating params if the view has none, so the popup
            // fills the holder.
            var params = newWebView.layoutParams
            if (params == null) {
                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            }
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
            newWebView.setLayoutParams(params)

            val pWebviewClient = SchemeWebViewClient()
            pWebviewClient.setListener(childWebviewClient)
            newWebView.setWebViewClient(pWebviewClient)
            if (binding?.childHolder != null) {
                // Each popup is appended on top; onBackPressed relies on the last child being the
                // visible one.
                binding?.childHolder?.addView(newWebView)
            }
        }
    }

    /**
     * Login values are read now, but the cookies are written and the page reloaded 1000 ms later,
     * so the reload carries the values captured at this call.
     */
    override fun onLoginResult() {
        val mStore = BroadcastStateStore.Companion
        val sJwt = mStore.getInstance().loginInfoJwt
        val nUno = mStore.getInstance().userNo
        val sUid: String? = mStore.getInstance().userId

        handler.postDelayed({
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(".broadcaster.example", "LOGIN_JWT=$sJwt; path=/")
            cookieManager.setCookie(".broadcaster.example", "SBS_UNO=$nUno; path=/")
            cookieManager.setCookie(".broadcaster.example", "SBS_USER_ID=$sUid; path=/")
            cookieManager.flush()
            binding?.webview?.reload()
        }, 1000L)
    }

    fun showSbsPlayDownloadPopup() {
        val mStore = BroadcastStateStore.Companion

        // Example: a non-empty userId "abc" gives a message starting "abc님!"; an empty one drops
        // the greeting.
        val fmsg = when (NetworkUtil.isNotEmpty(mStore.getInstance().userId)) {
            true -> mStore.getInstance().userId +
                "님! StarWave앱도 설치하시고\n굿즈도 획득하세요!"

            else -> "StarWave앱도 설치하시고\n굿즈도 획득하세요!"
        }
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            "확인", fmsg,
            "스토어 가기", "취소"
        )

        dialog.setPopupclickListener(AppInstallDialogListener(this, dialog))
        // Skipped while the activity is finishing, so no dialog is attached to a closing screen.
        if (!isFinishing) {
            dialog.show(supportFragmentManager, "")
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun downloadEventApp(): Boolean {
            Logger.info(">> downloadEventApp()")
            //이벤트용 앱이 설치되어 있으면 바로 실행하고
            //설치가 안되어 있으면 설치 안내 팝업을 띄움
            if (AppUtils.isSbsPlayInstalled(this@HeaderHoldWebAct.applicationContext)) {
                AppUtils.launchSbsPlayApp(this@HeaderHoldWebAct.applicationContext)
            } else {
                runOnUiThread { showSbsPlayDownloadPopup() }
            }

            return true
        }

        @JavascriptInterface
        fun isDownloadedAllApp(): Boolean {
            Logger.info(">> isDownloadedAllApp()")

            var result = false
            val mStore = BroadcastStateStore.Companion
            if(mStore.getInstance().loginInfoJwt.length > 0){
                //이벤트용 앱이 설치되었는지 체크하고
                //설치가 되어 있으면 true 리턴

                result =  AppUtils.isSbsPlayInstalled(this@HeaderHoldWebAct.applicationContext)

                val installed = if (result) "true" else "false"
                runOnUiThread {
                    binding?.webview?.loadUrl("javascript:getSbsPlayApp($installed)")
                }
                if(!result) {
                    runOnUiThread { showSbsPlayDownloadPopup() }
                }
            }else{
                runOnUiThread { showLoginPopup() }
                runOnUiThread {
                    binding?.webview?.loadUrl("javascript:getSbsPlayApp(false)")
                }
            }

            return result
        }
    }

    override fun onDestroy() {
        // Expires the three login cookies plus __suuid, then stops, clears and blanks the main
        // WebView before destroying it; clearCache(true) also removes disk cache files.
        super.onDestroy()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(".broadcaster.example", "LOGIN_JWT=; path=/; Max-Age=0")
        cookieManager.setCookie(".broadcaster.example", "SBS_UNO=; path=/; Max-Age=0")
        cookieManager.setCookie(".broadcaster.example", "SBS_USER_ID=; path=/; Max-Age=0")
        cookieManager.setCookie(".broadcaster.example", "__suuid=; path=/; Max-Age=0")
        cookieManager.flush()

        if (binding?.webview != null) {
            binding?.webview?.stopLoading()
            binding?.webview?.clearHistory()
            binding?.webview?.clearCache(true)
            binding?.webview?.loadUrl("about:blank")
            binding?.webview?.removeAllViews()
            binding?.webview?.destroy()
        }
    }
}
