/*
 * Handles the back action on the search screen. It records "5" as the current page in the shared
 * BroadcastStateStore, then delegates to MainAct.childBackpress.
 */
package app.search.listeners

import androidx.activity.OnBackPressedCallback
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.search.view.SearchFragment

/**
 * OnBackPressedCallback for SearchFragment (Handles onBackPressed)
 */
class SearchBackPressCallback(val searchFragment: SearchFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // requireActivity throws if the fragment is detached; the catch only prints the trace, so
        // back then does nothing.
        try {
            if (searchFragment.requireActivity() is MainAct) {
                BroadcastStateStore.getInstance().currentPage = "5"
                (searchFragment.requireActivity() as MainAct).childBackpress()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
