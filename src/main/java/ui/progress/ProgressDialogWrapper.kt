/*
 * Shows and hides a cancelable progress dialog with a transparent background, a message and a
 * Lottie animation. The dialog and its views are created once and reused. showProgress sets the
 * text, starts the animation and shows the dialog; hideProgress pauses the animation and dismisses
 * it. Both return early while the context is finishing.
 */
package ui.progress

import resources.IdRes
import resources.LayoutRes
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView

class ProgressDialogWrapper(val context: Context) {
    val dialog = AppCompatDialog(context).apply {
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(LayoutRes.nid_progress_dialog)
    }
    /**
     * Looked up once, after setContentView. A null result makes the later calls on these views
     * skip silently.
     */
    val messageView = dialog.findViewById<AppCompatTextView>(IdRes.nid_progress_dialog_message)
    val animationView = dialog.findViewById<LottieAnimationView>(IdRes.nid_progress_dialog_animation)

    fun hideProgress() {
        if (ActivityUtil.isFinishing(context)) {
            return
        }
        if (dialog.isShowing) {
            animationView?.pauseAnimation()
            dialog.dismiss()
        }
    }

    @JvmOverloads
    fun showProgress(@StringRes resId: Int, listener: DialogInterface.OnCancelListener? = null) {
        showProgress(context.resources.getString(resId), listener)
    }

    @JvmOverloads
    fun showProgress(msg: String, listener: DialogInterface.OnCancelListener? = null) {
        if (ActivityUtil.isFinishing(context)) {
            return
        }
        messageView?.text = msg
        // A null listener leaves any earlier cancel listener in place, because the dialog is
        // reused between calls.
        listener?.let { dialog.setOnCancelListener(it) }
        animationView?.playAnimation()
        dialog.show()
    }
}
