package app.ads

import android.widget.FrameLayout

/**
 * Shows ad markup in a web view inside [adWebViewContainer] and reports its events to the listener.
 */
abstract class AdWebViewController {

    protected var listener: AdWebViewListener? = null

    abstract val adWebViewContainer: FrameLayout

    fun setControllerListener(listener: AdWebViewListener?) {
        this.listener = listener
    }

    abstract fun fillContent(html: String)

    abstract fun destroy()
}
