package app.appbar

import android.view.View
import app.databinding.GonggamFragmentBinding
import com.google.android.material.appbar.AppBarLayout

/**
 * 드래그를 막는 [AppBarLayout.Behavior.DragCallback]
 *
 */
class PlaylistDragCallback(private val binding: GonggamFragmentBinding) : AppBarLayout.Behavior.DragCallback() {
    /**
     * While the playlist view is visible, dragging the app bar is blocked so it does not move
     * under the list; otherwise dragging is allowed.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return binding.programLayout.rlPlaylist.visibility != View.VISIBLE // 플레이리스트 뷰가 visible 상태가 아니면 드래그를 허용
    }
}
