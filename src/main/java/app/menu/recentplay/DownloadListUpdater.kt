/*
 * Runnable that updates the download screen of a DownloadFragment. Kind 0 shows either the list or
 * the empty state, depending on the item count, and any other kind hides the delete-done view.
 */
package app.menu.recentplay

import android.view.View
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment

class DownloadListUpdater(private val fragment: DownloadFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Fewer than two items counts as empty, so a size of 1 takes the else branch. A
                // null items throws.
                if (fragment.items!!.isNotEmpty() && fragment.items!!.size != 1) {
                    fragment.binding?.clMenuMyZennetoDownloadListEmpty?.visibility = View.GONE
                    fragment.binding?.rvMenuMyZennetoDownloadList?.visibility = View.VISIBLE

                } else {
                    // The empty state also leaves selection mode: it unchecks, sets the parent's
                    // select icon to its disabled image, then hides that icon along with the
                    // delete UI.
                    fragment.viewModel.isChecked.value = false
                    (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoDownloadSelect?.setImageResource(R.drawable.btn_profile_check_dis)
                    (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoDownloadSelect?.visibility =
                        View.GONE
                    fragment.changeDeleteUI(View.GONE)

                    fragment.binding?.clMenuMyZennetoDownloadListEmpty?.visibility = View.VISIBLE
                }
            }
            else -> {
                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.visibility = View.GONE
            }
        }
    }
}
