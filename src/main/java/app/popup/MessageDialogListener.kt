package app.popup

import app.dialog.DialogListener

/**
 * Dialog listener of MessageDialog's confirm and error dialogs: the positive button runs [handler];
 * the negative button and a cancel run [cancel].
 */
class MessageDialogListener(private val handler: () -> Unit, private val cancel: () -> Unit) : DialogListener {
    override fun onPositiveClicked(`object`: Any?) {
        handler()
    }

    override fun onNegativeClicked() {
        cancel()
    }

    override fun onCanceled() {
        cancel()
    }
}
