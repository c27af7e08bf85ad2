/*
 * Shows a snackbar whose built-in content is replaced by an inflated layout holding a message text
 * and an icon. The constructor builds and fills the view; show then adds tap-to-dismiss and the
 * fade animation before displaying it, and make only calls the constructor.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import app.databinding.EmptyMessageBinding
import com.selrelix.zenneto.R

class CustomSnackbar(view: View, message: String, @DrawableRes iconRes: Int) {
    private val snackbar: Snackbar
    private val binding: EmptyMessageBinding

    init {
        val context = view.context
        // The text is empty because the default text view is removed below; 3000 is the display
        // time in milliseconds.
        snackbar = Snackbar.make(view, "", 3000)
        val layout = snackbar.view as Snackbar.SnackbarLayout
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.podcast_snackbar, null, false)
        // Clearing the stock children, padding and background leaves only the custom layout
        // visible.
        layout.removeAllViews()
        layout.setPadding(0, 0, 0, 0)
        layout.setBackgroundColor(ContextCompat.getColor(layout.context, android.R.color.transparent))
        layout.addView(binding.getRoot(), 0)
        binding.tvMessage.setText(message)
        binding.ivIcon.setImageResource(iconRes)
    }

    fun show() {
        binding.rootLayout.setOnClickListener { snackbar.dismiss() }
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
        snackbar.show()
    }

    companion object {
        fun make(view: View, message: String, @DrawableRes iconRes: Int): CustomSnackbar {
            return CustomSnackbar(view, message, iconRes)
        }
    }
}
