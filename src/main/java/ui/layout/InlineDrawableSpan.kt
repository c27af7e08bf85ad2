/*
 * An image span that draws a drawable inline with text, sized from an explicit rectangle or its
 * intrinsic size. In draw, it shrinks to the text ascent when that is narrower, then centres
 * vertically in the line with an optional offset. getSize reports the current right bound plus the
 * margins and leaves the line's font metrics as the text's.
 */
package ui.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import app.concurrent.Preconditions

internal class InlineDrawableSpan @JvmOverloads constructor(
    val context: Context,
    val drawableRes: Int,
    val drawableBound: Rect? = null,
    val drawableOffset: PointF = PointF(0f, 0f),
    val marginLeft: Float = 0f,
    val marginRight: Float = 0f
) : ImageSpan(context, drawableRes) {

    private val drawable: Drawable

    init {
        // A missing resource is passed to Preconditions.checkNotNull with a message naming the
        // resource id.
        var drawable = Preconditions.checkNotNull(context.getDrawable(drawableRes), "Unable to find resource: $drawableRes")
        if (drawableBound != null) {
            drawable.bounds = drawableBound
        } else {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        this.drawable = drawable
    }

    override fun getDrawable(): Drawable {
        return drawable
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        val ratio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
        val textHeight = -paint.fontMetricsInt.ascent
        val textWidth = (ratio * textHeight).toInt()

        // This only shrinks. A 48x24 drawable with ascent -10 gives ratio 2, height 10 and width
        // 20, so the bounds become 20x10; with ascent -30 the width is 60, which exceeds 48, so
        // the bounds stay. A shrink persists and affects later getSize calls.
        if (textWidth < drawable.intrinsicWidth) {
            drawable.setBounds(0, 0, textWidth, textHeight)
        }

        val translationX = x + marginLeft + drawableOffset.x
        // This uses integer halves: a line from 0 to 40 and a bounds height of 10 give 20 - 5 = 15
        // before the offset.
        val translationY = top + (bottom - top) / 2 - drawable.bounds.height() / 2 + drawableOffset.y
        canvas.translate(translationX, translationY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val extra = (marginLeft + marginRight).toInt()
        // Any exception here returns only the margins. Margins are truncated after adding, so 1.4
        // + 1.4 gives 2.
        return runCatching {
            val bounds = drawable.bounds
            // Copying the paint's metrics keeps the line height set by the text, not by the
            // drawable.
            fm?.let {
                val fmPaint = paint.fontMetricsInt
                it.ascent = fmPaint.ascent
                it.descent = fmPaint.descent
                it.top = fmPaint.top
                it.bottom = fmPaint.bottom
            }
            bounds.right + extra
        }.getOrElse { extra }
    }
}
