/*
 * Observer for a DownloadFragment. Kind 0 refreshes the rows and delete UI only while the parent
 * is at position 1. Any other kind hands the received list to the adapter.
 */
package app.menu.recentplay

import android.view.View
import androidx.lifecycle.Observer
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import logging.Logger

class MenuObserver(private val fragment: DownloadFragment, private val kind: Int): Observer<Any> {
    override fun onChanged(t: Any?) {
        when(kind) {
            0 -> {
                // Only the type is checked; the value itself is unused.
                t as Boolean
                Logger.info("Download mViewObserver observe")

                if ((fragment.parentFragment as MenuMyZennetoFragment).mCurPos == 1) {
                    fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)
                    Logger.info("viewModel.isChecked.value : ${fragment.viewModel.isChecked.value}")

                    // A null value counts as unchecked.
                    if (fragment.viewModel.isChecked.value == true) {
                        fragment.changeDeleteUI(View.VISIBLE)
                    } else {
                        fragment.changeDeleteUI(View.GONE)
                    }
                }
            }
            else -> {
                // At runtime only ArrayList is checked, not its element type.
                t as ArrayList<DownloadFragment.DownloadItem>
                Logger.info(">>> ListViewObserver observe() listSize:{${t.size}}")
                fragment.adapter?.bindList(t)
            }
        }
    }
}
