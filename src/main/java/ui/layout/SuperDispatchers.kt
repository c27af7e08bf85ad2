package ui.layout

import android.graphics.Canvas

/**
 * Calls the framework's own onMeasure of the view, which its delegate overrides.
 */
fun interface SuperMeasureDispatcher {
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
}

/**
 * Calls the framework's own draw of the view.
 */
fun interface SuperDrawDispatcher {
    fun draw(canvas: Canvas)
}

/**
 * Calls the framework's own dispatchDraw of the view.
 */
fun interface SuperDispatchDrawDispatcher {
    fun dispatchDraw(canvas: Canvas)
}
