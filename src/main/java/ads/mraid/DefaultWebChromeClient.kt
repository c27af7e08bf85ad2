package ads.mraid

import android.graphics.Bitmap
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class DefaultWebChromeClient : WebChromeClient() {

    /**
     * A 1x1 fully transparent poster (ARGB 0) so that no default poster image is shown for videos.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        val color = intArrayOf(
            0,
        )
        val width = 1
        val height = 1
        val colorConfig = Bitmap.Config.ARGB_8888
        return Bitmap.createBitmap(color, width, height, colorConfig)
    }

    /**
     * Handles JavaScript alerts:
     *
     * - confirming the dialog.
     *
     * No custom Alert dialog is displayed.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        // Alerts are confirmed at once and true stops the WebView from showing its own dialog, so
        // page scripts never block.
        result.confirm()
        return true
    }

    /**
     * Handles JavaScript confirm prompts:
     *
     * - confirming the dialog.
     *
     * No custom Prompt dialog is displayed.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // Confirm dialogs always resolve as accepted.
        result?.confirm()
        return true
    }

    /**
     * Handles JavaScript prompts:
     *
     * - confirming the dialog.
     *
     * No custom Prompt dialog is displayed.
     */
    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        // The prompt resolves with no entered text; the default value is ignored.
        result.confirm()
        return true
    }
}
