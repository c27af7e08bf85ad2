package app.podcast.detail2

import com.google.android.material.appbar.AppBarLayout

/**
 * The program detail's header shows dark under a transparent status bar; once the app bar is
 * collapsed the top toolbar stands on the page colour, so the status bar follows it.
 */
class OffsetChangedListener(private val fragment: ProgramDetailFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (!fragment.isAdded) return
        val collapsed = appBarLayout.totalScrollRange + verticalOffset == 0
        if (collapsed && !fragment.isDarkMode()) fragment.applyLightStatusBar() else fragment.applyDarkStatusBar()
    }
}
