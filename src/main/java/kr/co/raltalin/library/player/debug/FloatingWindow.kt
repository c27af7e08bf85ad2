/*
 * create must run before show, because show and onDrag return at once while view is null. release
 * takes the view off the screen and clears it, so the window needs create again before it can be
 * shown. Each drag moves the shared layout params.
 */
package kr.co.raltalin.library.player.debug

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * The player's debug overlay that FloatingService shows: a FloatingView (text) laid over other apps,
 * moved by dragging it.
 */
class FloatingWindow(private val context: Context) : FloatingView.DragCallback {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * FLAG_NOT_FOCUSABLE leaves key input to other windows; TOP|START gravity makes x and y
     * offsets from the top-left corner.
     */
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    var view: View? = null
        private set

    fun create() {
        view = FloatingView(context).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            setCallback(this@FloatingWindow)
        }
    }

    /** Adds the view to the screen unless it is there already. */
    fun show() {
        val v = view ?: return
        if (v.parent == null) windowManager.addView(v, params)
    }

    fun release() {
        view?.let { if (it.parent != null) windowManager.removeView(it) }
        view = null
    }

    override fun onDrag(x: Int, y: Int) {
        val v = view ?: return
        // x and y are added to the current position: a drag of (5, -3) from (100, 200) moves the
        // window to (105, 197).
        params.x += x
        params.y += y
        if (v.parent != null) windowManager.updateViewLayout(v, params)
    }

    override fun onDragEnd(x: Int, y: Int) {
    }
}
