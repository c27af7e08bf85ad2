package app.menu.callbacks

import app.dialog.DialogListener

/** The notice that confirms a changed event-push consent only informs: its button just closes it. */
class EventConfirmPopupListener : DialogListener {
    override fun onPositiveClicked(obj: Any) {}
    override fun onNegativeClicked() {}
    override fun onCanceled() {}
}
