package app.podcast.detail2

import androidx.activity.OnBackPressedCallback

/**
 * The program detail screen's back press: logged and closed, as its top back button does.
 */
class BackPressedCallback(private val fragment: ProgramDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.sendBackpressedLog()
        fragment.finish()
    }
}
