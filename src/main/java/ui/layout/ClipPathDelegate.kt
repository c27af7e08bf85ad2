/*
 * Limits a view's draw and dispatchDraw output to a stored path. It saves the canvas, clips, runs
 * the base drawing through a small action object, then restores.
 */
package ui.layout

import android.graphics.Canvas
import android.graphics.Path
import android.view.View

internal class ClipPathDelegate(
    view: View,
    val superDrawDispatcher: SuperDrawDispatcher,
    val superDispatchDrawDispatcher: SuperDispatchDrawDispatcher
) : BaseViewDelegate(view) {

    private val clipPath: Path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val action: (Canvas) -> Unit = DispatchDrawAction(this, canvas)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        action.invoke(canvas)
        // Restoring to the saved count removes the clip and any saves left by the base drawing, so
        // later drawing is unclipped.
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        val action: (Canvas) -> Unit = DrawAction(this, canvas)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        action.invoke(canvas)
        canvas.restoreToCount(save)
    }

    fun updateClipPath(path: Path) {
        clipPath.set(path)
    }
}
