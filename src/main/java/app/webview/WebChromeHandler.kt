/*
 * Adapts WebChromeClient callbacks to a WebBaseActivity. Window, custom-view and file-chooser
 * events reach the activity only while it exists and is not finishing. Popups opened by pages get
 * a newly built WebView with an extended user agent. JavaScript alert, confirm and before-unload
 * prompts become MessageDialogFragment dialogs whose listeners complete the JsResult.
 */
package app.webview

import android.content.res.Configuration
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.AppInfo
import logging.Logger

class WebChromeHandler(var activity: WebBaseActivity?) : WebChromeClient() {

    /**
     * Forwards the closed WebView to the activity's closeWebview, which is empty unless a subclass
     * overrides it.
     */
    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)
        activity?.takeIf { !it.isFinishing }?.apply {
            this.closeWebview(window)
        }
    }

    /**
     * Returns true after handing the new WebView to the requester through the message's
     * WebViewTransport; sendToTarget must follow that assignment, because the requester reads the
     * transport when the message arrives.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {

        activity?.takeIf { !it.isFinishing }?.apply {
            // Masking uiMode isolates the night bits; only UI_MODE_NIGHT_YES adds the dark marker.
            val currentNightMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            var theme = ""
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> theme = ""
                Configuration.UI_MODE_NIGHT_YES -> theme = "dark"
                Configuration.UI_MODE_NIGHT_UNDEFINED -> theme = ""
            }

            val versionName = AppInfo.getVersionName(this)
            val builder = StringBuilder()
            // With night mode on, the suffix is " gorealraapp/android/<versionName> dark ",
            // appended below to the default user agent.
            builder.append(" gorealraapp/android/" + versionName + " ").append(theme + " ")


            val webView = WebView(this)
            webView.settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                userAgentString = userAgentString + builder
                javaScriptCanOpenWindowsAutomatically = true     // 자바스크립트로 새 창 열기 true
                setSupportMultipleWindows(true)
                loadWithOverviewMode = true
                useWideViewPort = true

            }

            webView.webChromeClient = ActivityChromeClient(this)
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()
            // openWebview is empty in WebBaseActivity, so showing the popup is up to subclasses
            // that override it.
            this.openWebview(webView)
            return true
        }
        // With no usable activity, the default implementation declines the popup.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }



    override fun onHideCustomView() {
        activity?.takeIf { !it.isFinishing }?.onHideCustomView()
        super.onHideCustomView()
    }

    /**
     * Returning true means the page waits until the dialog listener completes the result; if no
     * dialog can be shown, the result is cancelled so the page is not left waiting.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        val messageDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "알림", message)

        messageDialog.setPopupclickListener(JsAlertDismissListener(result, messageDialog))

        // Showing after the state is saved would make the fragment transaction throw, so the check
        // runs first and cancels the result otherwise; canShowDialog also ensures the activity
        // used by the !! here is non-null.
        if (canShowDialog()) showDialog(messageDialog!!, activity!!.supportFragmentManager) else result.cancel()
        return true
    }

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        val messageDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "확인", message)

        messageDialog.setPopupclickListener(JsConfirmDismissListener(result, messageDialog))

        // Same show-or-cancel pattern as the alert, with OK and Cancel buttons.
        if (canShowDialog()) showDialog(messageDialog!!, activity!!.supportFragmentManager) else result.cancel()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {

        val messageDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "확인", message)

        messageDialog.setPopupclickListener(JsUnloadDismissListener(result, messageDialog))

        if (canShowDialog()) showDialog(messageDialog!!, activity!!.supportFragmentManager) else result.cancel()
        return true
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        activity?.takeIf { !it.isFinishing }?.onShowCustomView(view, callback)
        super.onShowCustomView(view, callback)
    }

    /**
     * Always returns true, which tells the web view the callback will be answered; when the
     * activity is gone or finishing it is answered with null right away.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        activity?.takeIf { !it.isFinishing }?.apply {
            this.onShowFileChooser(filePathCallback, fileChooserParams)
            return true
        }
        filePathCallback.onReceiveValue(null)
        return true
    }

    /**
     * Mirrors the checks in showDialog plus the activity check, so callers can cancel the JsResult
     * instead of letting showDialog merely log.
     */
    private fun canShowDialog(): Boolean {
        val fm = activity?.takeIf { !it.isFinishing }?.supportFragmentManager ?: return false
        return !fm.isDestroyed && !fm.isStateSaved
    }

    companion object {
        @JvmStatic
        fun showDialog(messageDialogFragment: MessageDialogFragment, fragmentManager: FragmentManager?) {
            if (fragmentManager != null &&
                !fragmentManager.isDestroyed &&
                !fragmentManager.isStateSaved) {
                messageDialogFragment.show(fragmentManager, "MyDialog")
            }
            else {
                Logger.error("Cannot show dialog: FragmentManager is destroyed or state saved.")
            }
        }
    }
}
