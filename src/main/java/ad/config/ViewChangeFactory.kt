/*
 * Packs a view change, meaning its type, aspect ratio, size and old and new rectangles, into a
 * private implementation so callers see only the JavaScriptResourceData interface; the Rect
 * objects are kept as passed, not copied.
 */
package ad.config

import android.graphics.Rect

object ViewChangeFactory {
    fun create(
        type: ViewChangeType,
        ratio: AspectRatio,
        width: Int,
        height: Int,
        oldRect: Rect,
        newRect: Rect
    ): JavaScriptResourceData {
        return ViewChangeInfoImpl(
            type, ratio,
            width, height,
            oldRect, newRect
        )
    }

    private class ViewChangeInfoImpl(
        override val type: ViewChangeType,
        override val ratio: AspectRatio,
        override val width: Int,
        override val height: Int,
        override val oldRect: Rect,
        override val newRect: Rect,
    ) : JavaScriptResourceData
}
