/*
 * Dialog listener that, on confirm, asks the log view to show its login activity. Otherwise it
 * does nothing.
 */
package app.seltevik.callback

import app.dialog.DialogListener
import com.selrelix.zenneto.ui.seltevik.SelteVikView

class ShowLoginCallback(private val logView: SelteVikView) : DialogListener {
    override fun onPositiveClicked(obj: Any) {
        logView.showLoginActivity()
    }

    override fun onNegativeClicked() { /* 아무 것도 안함 */
    }

    override fun onCanceled() { /* 아무 것도 안함 */
    }
}
