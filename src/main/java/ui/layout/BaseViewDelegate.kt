package ui.layout

import android.graphics.Canvas
import android.view.View

/**
 * One part of a NAS view's drawing and measuring; each hook does nothing unless the part needs
 * it.
 */
internal abstract class BaseViewDelegate(val view: View) {
    open fun dispatchDraw(canvas: Canvas) {}
    open fun draw(canvas: Canvas) {}
    open fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {}
    open fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {}
}
