package ads

import android.content.Context
import app.ads.AdWebViewController
import app.ads.AdWebViewSize

/**
 * Makes the controller of a web view that shows an ad's markup at the given size (negative: fill
 * the parent).
 */
interface AdWebViewFactory {
    fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController
}
