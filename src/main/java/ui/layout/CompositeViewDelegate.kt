/*
 * Implements the view-delegate interface by routing each call to one of two parts. Aspect ratio,
 * resize mode, the listener and measuring go to an AspectRatioMeasurer. Border color and width,
 * corner radii, size changes and both draw phases go to a ClipBorderDelegate. Both parts are built
 * once in the constructor and share only the view. The three dispatcher arguments are passed
 * straight through so each part can reach the host view's base measure and draw behaviour.
 */
package ui.layout

import android.graphics.Canvas
import android.view.View

internal class CompositeViewDelegate(
    view: View,
    superOnMeasureDispatcher: SuperMeasureDispatcher,
    superDrawDispatcher: SuperDrawDispatcher,
    superDispatchDrawDispatcher: SuperDispatchDrawDispatcher
) : BaseViewDelegate(view), ViewDelegate {

    /**
     * The measure dispatcher goes only to this part, and the two draw dispatchers go only to the
     * border part.
     */
    private val aspectRatioDelegate = AspectRatioMeasurer(view, superOnMeasureDispatcher)
    private val borderDelegate = ClipBorderDelegate(view, superDrawDispatcher, superDispatchDrawDispatcher)

    override fun setAspectRatio(aspectRatio: Float) {
        aspectRatioDelegate.setAspectRatio(aspectRatio)
    }

    override fun setAspectRatioListener(listener: AspectRatioListener?) {
        aspectRatioDelegate.setAspectRatioListener(listener)
    }

    override fun setBorderColor(color: Int) {
        borderDelegate.setBorderColor(color)
    }

    override fun setBorderWidth(width: Float) {
        borderDelegate.setBorderWidth(width)
    }

    override fun setCornerRadius(radius: Float) {
        borderDelegate.setCornerRadius(radius)
    }

    override fun setResizeMode(resizeMode: ResizeMode) {
        aspectRatioDelegate.setResizeMode(resizeMode)
    }

    override fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        borderDelegate.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)
    }

    override fun dispatchDraw(canvas: Canvas) {
        borderDelegate.dispatchDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        borderDelegate.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        aspectRatioDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        borderDelegate.onSizeChanged(width, height, oldWidth, oldHeight)
    }
}
