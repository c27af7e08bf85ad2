package ads

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout

/**
 * Works one ad web view for its host: told when the page has loaded and of each command URI the page sends
 * (scheme, host as the command, query parameters as its data).
 */
abstract class AdWebViewHandler(
    protected val context: Context,
    protected val adWebViewContainer: FrameLayout,
    protected val adWebView: AdWebView,
) {
    abstract fun handlePageLoad()

    abstract fun handleCommand(uri: Uri)

    abstract fun destroy()

    /** A command's query parameters by name; a parameter without a value reads as an empty string. */
    fun resolveQueryParams(uri: Uri): Map<String, String> =
        uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}
