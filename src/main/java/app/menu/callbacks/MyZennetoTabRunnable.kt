/*
 * Runnable that resets the MyZenneto tab's selection state for a mode chosen by the caller. Mode 0
 * turns off recent-play selection by hiding and unchecking its icon, hiding the delete UI and
 * clearing the view model and fragment flags. It then shows the download select icon only when
 * DownloadManager reports at least one program group. Every other mode clears both selection flags
 * and hides both select icons, and leaves the delete UI alone.
 */
package app.menu.callbacks

import android.view.View
import app.download.DownloadManager
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment

class MyZennetoTabRunnable(
    private val fragment: MenuMyZennetoFragment,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                Logger.info("load dl select view")
                fragment.binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                fragment.binding?.ivMenuMyZennetoRecentPlaySelect?.setImageResource(
                    R.drawable.mygorealra_recent_play_checkbox_off,
                )
                fragment.mFragmentRecentPlay?.changeDeleteUI(View.GONE)
                fragment.mRecentPlayViewModel.isChecked.value = false
                fragment.mIsChecked_RecentPlay = false

                // The !! throws NullPointerException if queryProgramGroup() returns null. An empty
                // list gives size 0, so the download icon is hidden.
                val programGroupSize = DownloadManager.queryProgramGroup()!!.size
                if (programGroupSize == 0) {
                    fragment.binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                } else {
                    fragment.binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.VISIBLE
                }
            }

            1 -> {
                // Both the view model's isChecked value and the fragment's own flag are reset so
                // the two stay in step.
                fragment.mRecentPlayViewModel.isChecked.value = false
                fragment.mDownloadViewModel.isChecked.value = false
                fragment.mIsChecked_RecentPlay = false
                fragment.mIsChecked_Download = false
                fragment.binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                fragment.binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
            }

            else -> {
                fragment.mRecentPlayViewModel.isChecked.value = false
                fragment.mDownloadViewModel.isChecked.value = false
                fragment.mIsChecked_RecentPlay = false
                fragment.mIsChecked_Download = false
                fragment.binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                fragment.binding?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
            }
        }
    }
}
