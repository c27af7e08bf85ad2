package app.podcast.detail2

import androidx.fragment.app.FragmentManager

/**
 * When a screen opened over the program detail is popped, the detail's own status bar comes back
 * (the status bar methods leave it alone while the content frame holds a fragment).
 */
class BackStackListener(private val fragment: ProgramDetailFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (!fragment.isAdded) return
        if (fragment.isDarkMode()) fragment.applyDarkStatusBar() else fragment.applyLightStatusBar()
    }
}
