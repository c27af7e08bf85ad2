/*
 * Strokes an outline path over a view's content with an anti-aliased round-joined paint whose
 * width and color can change at runtime. updateBorderPath copies the path in, and dispatchDraw
 * draws it.
 */
package ui.layout

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

internal class BorderDrawer @JvmOverloads constructor(
    view: View,
    borderWidth: Float,
    borderColor: Int = Color.TRANSPARENT
) : BaseViewDelegate(view) {

    private val borderPath: Path = Path()
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = borderWidth
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        color = borderColor
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
    }

    fun setBorderWidth(width: Float) {
        borderPaint.strokeWidth = width
    }

    fun updateBorderPath(path: Path) {
        borderPath.set(path)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Nothing is stroked until a non-empty path has been supplied.
        if (!borderPath.isEmpty) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }
}
