/*
 * Builds and shows message dialogs from a companion object. confirm shows an OK/Cancel dialog,
 * error shows an OK dialog, and networkUsageError reads a preference and the connectivity value to
 * choose between an error dialog and a mobile-data prompt. The dialog type, title and message
 * travel in the fragment's arguments bundle, while the click lambdas are wrapped in a listener set
 * on the instance. The host reference lets a dismissed dialog call finish on an
 * ActionClickListener, and it is cleared when the view is destroyed.
 */
package app.popup

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import logging.Logger
import app.playlist.NetworkUtils
import app.playlist.Prefs
import com.selrelix.zenneto.R

class MessageDialog : MessageDialogFragment() {

    companion object {

        @JvmStatic
        fun confirm(a: ActionClickListener?, fm: FragmentManager, tag: String?, title: String? = null, message: String? = null, handler: () -> Unit, cancel: () -> Unit) {
            val alert = MessageDialog()
            // Keeps any arguments already set, adding the type, title and message keys to them, or
            // starts a new bundle.
            val extras = alert.arguments ?: Bundle()
            extras.putSerializable("type", DialogType.TYPE_OK_CANCEL)
            // A null title or message falls back to fixed default text, so callers may pass only
            // what they want to override.
            extras.putString("title", if (title != null) title else "연결이 원활하지 않아요")
            extras.putString("message", if (message != null) message else "다시 시도 하시겠습니까?.")
            alert.arguments = extras

            alert.host = a
            alert.popupClickListener = MessageDialogListener(handler, cancel)
            alert.run {
                try {
                    // A failure to show is logged and swallowed, so confirm never throws to its
                    // caller.
                    show(fm, tag)
                } catch (ex: Exception) {
                    Logger.error(ex)
                }
            }
        }

        @JvmStatic
        fun error(a: ActionClickListener?, fm: FragmentManager, tag: String?, e: Throwable?, handler: () -> Unit, cancel: () -> Unit) {
            // Delegates with null title and message, so the default error texts are shown.
            error(a, fm, tag, null, null, e, handler, cancel)
        }

        @JvmStatic
        fun networkUsageError(fragment: Fragment?, positive: () -> Unit, negative: () -> Unit): Boolean {
            fragment?.run {
                if (!isVisible) {
                    return true;
                }

                var ctxt = requireActivity().applicationContext

                val access3g = Prefs.getBoolean("KEY_3G_ACCESS_FM", ctxt)
                val connectivity = NetworkUtils.getCheckNetwork(ctxt);

                if (connectivity == 0) {
                    //if no network, show alert dialog
                    error(null, childFragmentManager, null, null, negative, negative);
                    return true;
                }

                // Only connectivity 1 with the preference false goes on to the prompt; for
                // example, connectivity 2 returns false whatever the preference is.
                if (access3g || connectivity != 1) {
                    return false;
                }

                val f = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL,
                        ctxt.getString(R.string.dialog_network_title),
                        ctxt.getString(R.string.dialog_network_mobile_network_message),
                        ctxt.getString(R.string.dialog_network_mobile_network_message_detail),
                        ctxt.getString(R.string.dialog_network_mobile_network_message_ok));
                // The listener gets the application context along with both lambdas.
                f.popupClickListener = MobileDataPromptListener(ctxt, positive, negative);

                try {
                    f.show(childFragmentManager, null);
                    return true;
                } catch (ex: Exception) {
                    Logger.error(ex);
                }
            }

            return false;
        }

        @JvmStatic
        fun error(a: ActionClickListener?, fm: FragmentManager, tag: String?, title: String? = null, message: String? = null, e: Throwable?, handler: () -> Unit, cancel: () -> Unit) {
            val alert = MessageDialog()
            val extras = alert.arguments ?: Bundle()
            extras.putSerializable("type", DialogType.TYPE_OK)
            extras.putString("title", if (title != null) title else "연결이 원활하지 않아요.")
            extras.putString("message", if (message != null) message else "다시 시도해 주세요.")
            alert.arguments = extras

            alert.host = a
            alert.popupClickListener = MessageDialogListener(handler, cancel)
            try {
                // The dialog is shown only when the tag is null or no fragment with that tag is
                // already in the manager, which keeps a second copy with the same tag from
                // showing.
                val f = tag?.let { fm.findFragmentByTag(it) }
                if (f == null) alert.run { show(fm, tag) }
            } catch (ex: Exception) {
                Logger.error(ex)
            }
        }
    }

    /**
     * Gets its finish call when the dialog is dismissed, and is held only while the view exists.
     */
    var host: ActionClickListener? = null

    override fun onDestroyView() {
        // Cleared before the base teardown, so any onDismiss that comes after this skips finish.
        host = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host?.finish()
    }

    /**
     * Logs show failures instead of throwing, for every caller of this dialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }
}
