/*
 * Refreshes the recent-play screen after its data changes, with kind choosing the work. Kind 0
 * switches between the empty view and the list, leaving selection mode when nothing is left, then
 * republishes the items to the view model's liveData and redraws the rows. Any other kind only
 * hides the delete-done view.
 */
package app.menu.recentplay

import android.view.View
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment

class RecentPlayUpdateRunnable(private val fragment: MyZennetoRecentPlayFragment, private val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // an empty or single-item list leaves selection mode and shows the empty view
                if(fragment.items?.isEmpty() == true || (fragment.items?.size == 1)) {
                    fragment.recentPlayViewModel.isChecked.value = false
                    (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.setImageResource(2131231084)
                    (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.GONE
                    fragment.changeDeleteUI(View.GONE)
                    fragment.binding?.clMenuMyZennetoRecentPlayListEmpty?.visibility = View.VISIBLE
                }
                else {
                    fragment.binding?.clMenuMyZennetoRecentPlayListEmpty?.visibility = View.GONE
                    fragment.binding?.rvMenuMyZennetoRecentPlayList?.visibility = View.VISIBLE
                    (fragment.parentFragment as MenuMyZennetoFragment).binding?.ivMenuMyZennetoRecentPlaySelect?.visibility = View.VISIBLE
                }
                // Items must be non-null here, since the !! throws otherwise.
                fragment.recentPlayViewModel.liveData.value = fragment.items!!
                fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)
            }
            else -> {
                fragment.binding?.clMenuMyZennetoRecentPlayDeleteDone?.visibility = View.GONE
            }
        }
    }
}
