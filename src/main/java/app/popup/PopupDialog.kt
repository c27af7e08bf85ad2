/*
 * A duration dialog fragment that forwards its cancel, negative and positive callbacks to an
 * optional DialogListener once the base class has handled each one.
 */
package app.popup

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.dialog.DialogListener
import app.dialog.DurationDialogFragment
import logging.Logger

class PopupDialog : DurationDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = PopupDialog().apply {
            arguments = Bundle()
        }

    }

    private var listener: DialogListener? = null

    /**
     * The base handling always runs first; with no listener set, nothing more happens.
     */
    override fun onCanceled() {
        super.onCanceled()
        listener?.onCanceled()
    }

    override fun onNegativeClicked() {
        super.onNegativeClicked()
        listener?.onNegativeClicked()
    }

    override fun onPositiveClicked(data: Any?) {
        super.onPositiveClicked(data)
        listener?.onPositiveClicked(data)
    }

    /**
     * Returns this so calls can be chained, typed as the base fragment.
     */
    fun setPopupClickListener(popupClickListener: DialogListener?): DurationDialogFragment {
        this.listener = popupClickListener
        return this
    }

    /**
     * Show failures are logged rather than thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }
}
