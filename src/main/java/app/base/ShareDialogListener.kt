/*
 * Bottom-sheet callback that shares its text through the host when the clicked value is a String;
 * a null text or a non-String value does nothing.
 */
package app.base

import ads.popup.BottomSheetClickListener

internal class ShareDialogListener(private val host: BaseActivity, private val text: String?) : BottomSheetClickListener {
    override fun onPositiveClicked(obj: Any) {
        if (obj is String) {
            text?.let {
                host.processShare(obj, it)
            }
        }
    }

    override fun onDismiss() {
        // Nop
    }

    override fun onCanceled() {
        // Nop
    }
}
