/*
 * Retry dialog listener for the log view: confirming calls loadMylog again. Declining or
 * cancelling hides the loading indicator of mylogView and shows its empty state.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikView

class LogViewRetryListener(private val logView: SelteVikView) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        logView.loadMylog()
    }

    override fun onNegativeClicked() {
        // If mylogView is null, nothing happens.
        logView.mylogView?.let {
            it.showLoading(false)
            it.showEmpty()
        }
    }

    override fun onCanceled() {
        logView.mylogView?.let {
            it.showLoading(false)
            it.showEmpty()
        }
    }
}
