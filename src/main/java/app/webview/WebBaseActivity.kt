/*
 * Provides the shared base for activities that host a web view. The view clients call
 * onShouldOverriding for each link and onSpecificUri when a page starts. Both send the app's own
 * schemes to onZennetoScheme or onZennetoEventScheme, and hand other non-http schemes to external
 * apps as browsable intents. The chrome handler calls back into the file chooser, custom view and
 * popup window hooks here. The activity owns the pending file-chooser callback and two result
 * launchers.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.seltevik.callback.MultiCallbackAdapter
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import logging.Logger
import analytics.raas.UserTrackingManager
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.viewmodels.HomeViewModel
import java.net.URISyntaxException
import java.util.Calendar

abstract class WebBaseActivity : BaseActivity() {

    /**
     * Holds the web view's pending file-chooser request; set by onShowFileChooser, which also
     * clears it when no chooser app exists.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Both launchers are registered in property initializers, during construction, which meets the
     * rule that registerForActivityResult runs before the activity is started.
     */
    val fileChooserLauncher = registerForActivityResult(StartActivityForResult(), MultiCallbackAdapter(this, 6))

    var loginActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult(), LoginReturnCallback(this))


    abstract fun onLoginResult()


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    /**
     * Enabling adds FLAG_FULLSCREEN and lets the sensor rotate the screen; disabling clears only
     * that flag bit, restores visible system UI and locks portrait.
     */
    open fun setFullscreen(enable: Boolean) {
        val window: Window = getWindow()
        val attrs: WindowManager.LayoutParams = window.getAttributes()
        if (enable) {
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            val decorView: View? = window.decorView
            decorView?.apply {
                this.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Assigning the params back makes the window apply the changed flags.
        window.attributes = attrs
    }


    open fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
    }

    open fun onHideCustomView() {
    }

    open fun onShowFileChooser(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {

        // Answers any earlier request with null first, so it is not left open once the new
        // callback replaces it.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback

        try {
            fileChooserLauncher.launch(params.createIntent())
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the chooser intent, the new request is answered with null at
            // once.
            filePathCallback = null
            callback.onReceiveValue(null)
        }
    }

    open fun openWebview(webvView: WebView) {

    }

    open fun closeWebview(webvView: WebView) {

    }

    /**
     * Returns true when the link is consumed here so the web view does not load it, false to let
     * it load; a null uri, schemes starting with http and an unparsable intent URI all return
     * false.
     */
    fun onShouldOverriding(uri: Uri?): Boolean {
        Logger.debug(">>> onShouldOverriding: ${uri?.toString()}")

        var intent: Intent? = null
        val scheme = uri?.scheme

        uri?.let {
            val host = it.host
            val path = it.path
            Logger.debug("### scheme:$scheme")
            Logger.debug("### host:$host")
            Logger.debug("### path:$path")

            if (scheme != null) {
                if (path != null) {
                    // Checked before any scheme test, so even an http link whose path starts with
                    // /login.do opens the native login screen instead of the page.
                    if (path.startsWith("/login.do")) {
                        showLoginActivity()
                        return true
                    }
                }
                if ("zenneto" == scheme) {
                    onZennetoScheme(it)
                    return true
                } else if ("gorealraevent" == scheme) {
                    onZennetoEventScheme(it)

                    return true
                } else if (!scheme.startsWith("http")) {

                    // URI_INTENT_SCHEME also accepts intent: URIs, turning their encoded action,
                    // package and extras into a real Intent.
                    try {
                        intent = Intent.parseUri(it.toString(), Intent.URI_INTENT_SCHEME)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                        return false
                    }

                    // a page may not aim the intent at a fixed component
                    intent?.component = null
                    intent?.selector = null
                    // BROWSABLE limits resolution to activities that accept links opened from a
                    // browser.
                    intent?.addCategory(Intent.CATEGORY_BROWSABLE)

                    try {
                        startActivity(intent)

                    } catch (e: ActivityNotFoundException) {
                    }
                    // True is returned even when no app handled the intent, so the web view never
                    // tries to load the custom scheme itself.
                    return true
                }
            }
        }

        return false
    }

    /**
     * Opens LoginAct through the login launcher so its result returns to this activity, then sends
     * analytics event D7 with empty extras; any failure is only logged.
     */
    fun showLoginActivity() {
        try {
            val intent = Intent(applicationContext, LoginAct::class.java)
            loginActivityResultLauncher.launch(intent)
            sendAnalytics("D7", "", "")

        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Routes schemes like onShouldOverriding but for a page that has already started: no
     * login-path check, no result, and http pages are ignored.
     */
    fun onSpecificUri(uri: String?) {
        Logger.debug(">>> onSpecificUri()")
        var intent: Intent? = null
        val ur = Uri.parse(uri)
        ur?.let {
            val scheme = it.scheme
            val host = it.host
            val path = it.path
            Logger.debug("### scheme:$scheme")
            Logger.debug("### host:$host")
            Logger.debug("### path:$path")
            if (scheme != null) {
                if ("zenneto" == scheme) {
                    onZennetoScheme(it)
                } else if ("gorealraevent" == scheme) {
                    onZennetoEventScheme(it)
                } else if (!scheme.startsWith("http")) {
                    try {
                        intent = Intent.parseUri(it.toString(), Intent.URI_INTENT_SCHEME)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                        return
                    }

                    // a page may not aim the intent at a fixed component
                    intent?.component = null
                    intent?.selector = null
                    intent?.addCategory(Intent.CATEGORY_BROWSABLE)

                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


    // forceTeller|watchEvent
    fun onZennetoEventScheme(uri: Uri) {
        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path
        val query = uri.query
        val cmd = uri.getQueryParameter("cmd")
        val type = uri.getQueryParameter("type")
        val birth = uri.getQueryParameter("birth")
        val gender = uri.getQueryParameter("gender")
        val target = uri.getQueryParameter("target")
        Logger.debug("### scheme:$scheme")
        Logger.debug("### host:$host")
        Logger.debug("### path:$path")
        Logger.debug("### query:$query")
        // Only the forceTeller and watchEvent hosts reach onCommand; other hosts of this scheme
        // are logged and dropped.
        if ("forceTeller" == host || "watchEvent" == host)
        {
            onCommand(cmd, type, birth, gender, target)
        }
    }

    /**
     * A null or unknown cmd does nothing; close ends this activity and complete records tracking
     * data.
     */
    fun onCommand(cmd: String?, type: String?, birth: String?, gender: String?, target: String?) {
        Logger.debug("### cmd:$cmd")
        Logger.debug("### type:$type")
        Logger.debug("### birth:$birth")
        Logger.debug("### gender:$gender")

        cmd?.let {
            if (cmd == "close") {
                finish()
            } else if (cmd == "complete") {
                val userTracking = UserTrackingManager(applicationContext)
                // 생년월일
                if (NetworkUtil.isNotEmpty(birth)) {
                    // 현재 Date 구하기
                    val calendar: Calendar = Calendar.getInstance()

                    // MONTH is zero-based, hence the +1; the parts are joined with no separator or
                    // padding, so month 3 and day 5 add 35 after the year.
                    val calendarDate = ("" + calendar[Calendar.YEAR]
                            + (calendar[Calendar.MONTH] + 1)
                            + calendar[Calendar.DATE])

                    userTracking.birth = birth
                    userTracking.modifyDate = calendarDate
                }
                // The current on-air program comes from the app-wide view model for its current
                // channel; without a view model or a program, no behavior event is sent.
                val homeViewModel : HomeViewModel? = (application as ZennetoApplication).appViewModel
                var liveValue: OnairModel? = null
                homeViewModel?.let { model ->
                    liveValue = model.getCurrentOnair(model.currentChennl.value)
                }

                liveValue?.let {
                    userTracking.sendEventBehavior(BroadcastStateStore.getInstance().fmChannel, it.gonggam_channel_id, "AP", type)}
            }
        }
    }
}
