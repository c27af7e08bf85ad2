/*
 * Makes any AppBarLayout it is attached to draggable, because canDrag returns true
 * unconditionally.
 */
package ui.behavior

import com.google.android.material.appbar.AppBarLayout

internal class AppBarDragBehavior : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
