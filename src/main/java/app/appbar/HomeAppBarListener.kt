/*
 * Forwards AppBarLayout changes to OnairFragment. Each AppBarState calls one fragment callback,
 * and every offset is stored as the fragment's last vertical offset.
 */
package app.appbar

import com.selrelix.zenneto.ui.home.OnairFragment
import com.google.android.material.appbar.AppBarLayout

/**
 * OnairFragment 가 AppBarLayout offset/state 변화에 반응하도록 등록하는 AppBar 이벤트 리스너.
 */
class HomeAppBarListener(
    private val homeFragment: OnairFragment
) : AppBarStateListener() {

    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
        when (state) {
            AppBarState.EXPANDED -> homeFragment.onAppbarMaximized()
            AppBarState.COLLAPSED -> homeFragment.onAppbarMiniMized()
            // IDLE is reported to the fragment as dragging.
            AppBarState.IDLE -> homeFragment.onAppbarDragging()
        }
    }

    override fun onOffset(appBarLayout: AppBarLayout, verticalOffset: Int) {
        homeFragment.setLastVerticalOffset(verticalOffset)
    }
}
