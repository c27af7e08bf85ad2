/*
 * Layout listener that measures the soft keyboard height for the fragment's root layout and
 * reports each show or hide change once. The height starts as the gap between the root view's
 * height and the bottom of the visible frame. On API 30 and later, a non-zero IME inset replaces
 * that gap.
 */
package app.appbar

import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import android.view.WindowInsets
import com.selrelix.zenneto.ui.home.SelteVikFragment

internal class KeyboardVisibilityListener(private val fragment: SelteVikFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself before measuring, so it runs once per registration and later
        // layout passes do not call it unless it is added again.
        fragment.rootlayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        val rect = Rect()
        fragment.rootlayout?.getWindowVisibleDisplayFrame(rect)
        // With no root layout, the screen height and the rect are both 0, so keypadHeight is 0 and
        // the keyboard counts as hidden.
        val screenHeight = fragment.rootlayout?.rootView?.height ?: 0
        var keypadHeight = screenHeight - rect.bottom

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsets = fragment.rootlayout?.rootWindowInsets
            if (windowInsets != null) {
                val insets = windowInsets.getInsets(WindowInsets.Type.ime())
                val navigationInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
                // An IME inset of 0 keeps the frame-based height.
                if (insets.bottom > 0) {
                    keypadHeight = insets.bottom
                }
            }
        } else {
            try {
                val resourceId = fragment.resources.getIdentifier(
                    "navigation_bar_height", "dimen",
                    "android"
                )
                if (resourceId > 0 && keypadHeight > 0) {
                    fragment.navBarHeight = fragment.resources.getDimensionPixelSize(resourceId)
                    // Above 30% of the screen the measured gap still includes the navigation bar
                    if (keypadHeight > (screenHeight * 0.3)) {
                        keypadHeight -= fragment.navBarHeight
                    }
                }
            } catch (e: Exception) {
            }
        }

        try {
            val resourceId = fragment.resources.getIdentifier(
                "navigation_bar_height", "dimen",
                "android"
            )
            if (resourceId > 0 && keypadHeight > 0) {
                fragment.navBarHeight = fragment.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
        }

        // The keyboard counts as shown when its height is above 15% of the screen; on a 2000 px
        // screen that means above 300 px. The isKeyboardShowing flag makes each change report only
        // once.
        if (keypadHeight > (screenHeight * 0.15)) {
            if (!fragment.isKeyboardShowing) {
                fragment.isKeyboardShowing = true
                fragment.onKeyboardVisibilityChanged(true, keypadHeight)
            }
        } else {
            if (fragment.isKeyboardShowing) {
                fragment.isKeyboardShowing = false
                fragment.onKeyboardVisibilityChanged(false, 0)
            }
        }

        fragment.sendMessageDelayed(4004, 100)

        val scrollBounds = Rect()
        fragment.recyclerView?.getDrawingRect(scrollBounds)
    }
}
