/*
 * Handles taps on the recent-play delete controls, with kind choosing the action. Kind 0 toggles
 * the fragment's selection mode, swaps the delete button drawables to match, sets hasCheckedItem
 * and marks every list row after the head with the new mode. Any other kind starts a delete on an
 * IO-dispatcher coroutine, and only while hasCheckedItem is true. The state lives in the fragment,
 * whose items must be non-null for kind 0.
 */
package app.menu.recentplay

import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteModeClickListener(private val fragment: MyZennetoRecentPlayFragment, private val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                // Checking every row on entry means hasCheckedItem tracks the mode directly
                // rather than counting rows.
                fragment.isSelectionMode = !fragment.isSelectionMode
                // The mode has already been flipped above, so it picks which drawable set is
                // applied; both branches set the same three views, which keeps the background and
                // icons in step.
                if (fragment.isSelectionMode) {
                    fragment.binding?.rlMenuMyZennetoRecentPlayAllListDelete?.background =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131231573
                        )
                    fragment.binding?.ivMenuMyZennetoRecentPlayListAllDelete?.setImageResource(2131231581)
                    fragment.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231574)
                    fragment.hasCheckedItem = true
                }
                else {
                    fragment.binding?.rlMenuMyZennetoRecentPlayAllListDelete?.background =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131230874
                        )
                    fragment.binding?.ivMenuMyZennetoRecentPlayListAllDelete?.setImageResource(2131231580)

                    fragment.binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(2131231575)
                    fragment.hasCheckedItem = false
                }

                // The same range notification is sent on every pass, so the adapter is refreshed
                // once per item. Row 0 is the list's blank head, no recent play.
                for(i in 1 until fragment.items!!.size) {
                    // With five items, rows 1 through 4 take the new checked value and row 0 keeps
                    // its own.
                    fragment.items!![i].checked = fragment.isSelectionMode
                    fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)
                }
            }
            else -> {
                if(fragment.hasCheckedItem) {
                    val selectedPositions = arrayListOf<Int>()
                    val selectedItems = ArrayList<MyZennetoRecentPlayFragment.RecentPlayItem>()

                    // The delete runs off the main thread, and the two new lists are handed over
                    // together with the fragment.
                    CoroutineScope(Dispatchers.IO).launch { RecentPlayDeleteCoroutine(fragment, selectedPositions, selectedItems).invoke() }
                }
            }

        }
    }
}
