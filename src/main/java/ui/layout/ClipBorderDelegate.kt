/*
 * Draws the children through the clip delegate and then strokes the border over them, both from
 * one shared path. Each setter invalidates the view, so a change shows on the next frame.
 */
package ui.layout

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Clips the view to its rounded corners and strokes its border along the same outline; the
 * outline is rebuilt when the size or a radius changes.
 */
internal class ClipBorderDelegate(
    view: View,
    superDrawDispatcher: SuperDrawDispatcher,
    superDispatchDrawDispatcher: SuperDispatchDrawDispatcher
) : BaseViewDelegate(view) {

    private val clipDelegate = ClipPathDelegate(view, superDrawDispatcher, superDispatchDrawDispatcher)
    private val borderDrawer = BorderDrawer(view, 0f)
    /**
     * Path.addRoundRect reads an x and y radius pair per corner, clockwise from top-left. Each
     * corner gets equal values, so setCornerRadius(8f, 0f, 0f, 0f) gives [8, 8, 0, 0, 0, 0, 0, 0].
     */
    private val radii = FloatArray(8)

    fun setBorderColor(color: Int) {
        borderDrawer.setBorderColor(color)
        view.invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderDrawer.setBorderWidth(width)
        view.invalidate()
    }

    fun setCornerRadius(radius: Float) {
        setCornerRadius(radius, radius, radius, radius)
    }

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        listOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { index, radius ->
            radii[index * 2] = radius
            radii[index * 2 + 1] = radius
        }
        // Before the first layout, width and height are 0, so the path stays empty until
        // onSizeChanged rebuilds it with the real size.
        updatePaths(view.width, view.height)
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipDelegate.dispatchDraw(canvas)
        borderDrawer.dispatchDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        clipDelegate.draw(canvas)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        updatePaths(width, height)
    }

    private fun updatePaths(width: Int, height: Int) {
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        clipDelegate.updateClipPath(path)
        borderDrawer.updateBorderPath(path)
        view.invalidate()
    }
}
