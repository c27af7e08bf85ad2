/*
 * Back-press handler for the menu home fragment, enabled from creation. When the fragment is
 * hosted by MainAct, it resets the home view model to MENU_HOME, sets the broadcast store's
 * currentPage and then hands control to MainAct.childBackpress().
 */
package app.menu.callbacks

import androidx.activity.OnBackPressedCallback
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.viewmodels.HomeViewModel

class MenuBackCallback(private val menuFragment: MenuHomeFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        with(menuFragment) {
            try {
                if (requireActivity() is MainAct) {
                    val homeViewModel = requireActivity().application.getAppViewModel()
                    if (homeViewModel != null) homeViewModel.setMenuIndex(HomeViewModel.MENU_HOME)
                    BroadcastStateStore.getInstance().currentPage = "6"
                    (requireActivity() as MainAct).childBackpress()
                }
            } catch (e: Exception) {
                // Any exception, such as requireActivity() throwing on a detached fragment, is
                // only printed, so the press is still consumed.
                e.printStackTrace()
            }
        }
    }
}
