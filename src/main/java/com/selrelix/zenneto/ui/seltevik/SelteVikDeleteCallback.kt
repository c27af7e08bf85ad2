/*
 * Deletes the entry at position in list through SelteVikHelper when the dialog's positive button
 * is clicked, passing on both callbacks; cancel and negative do nothing.
 */
package com.selrelix.zenneto.ui.seltevik

import app.dialog.DialogListener
import com.selrelix.zenneto.models.home.GonggamModel

class SelteVikDeleteCallback(
    private val list: ArrayList<GonggamModel>,
    private val position: Int,
    private val onConfirm: (String) -> Unit,
    private val onError: (String) -> Unit
) : DialogListener {

    override fun onPositiveClicked(listener: Any) {
        SelteVikHelper.sendDeleteSelteVik(list, position, onConfirm, onError)
    }

    override fun onCanceled() {

    }

    override fun onNegativeClicked() {

    }
}
