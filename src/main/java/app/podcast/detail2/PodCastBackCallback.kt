package app.podcast.detail2

import androidx.activity.OnBackPressedCallback
import app.popup.ActionClickListener

/**
 * Back on a podcast list screen (the category screen) closes it through its own finish(), which
 * logs the exit and pops the screen.
 */
class PodCastBackCallback(private val screen: ActionClickListener) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        screen.finish()
    }
}
