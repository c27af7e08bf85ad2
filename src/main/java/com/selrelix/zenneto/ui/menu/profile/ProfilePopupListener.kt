package com.selrelix.zenneto.ui.menu.profile

import app.dialog.DialogListener

/** The level popup only informs: its buttons just close it. */
class ProfilePopupListener(private val fragment: MenuProfileFragment) : DialogListener {
    override fun onPositiveClicked(obj: Any) {}
    override fun onNegativeClicked() {}
    override fun onCanceled() {}
}
