/*
 * Gives an ImageView an image matrix built in two steps: the drawable is first scaled to exactly
 * the view's width and height, ignoring its aspect ratio, and then the TransformOption's matrix
 * for the current size is applied on top. The matrix is rebuilt whenever the transform is
 * assigned, when the frame changes and after layout, so it follows changes to both size and
 * option.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import ads.outstream.ui.TransformOption

/**
 * ImageView that applies a [TransformOption] on top of a matrix scaling the drawable to the view size.
 */

class TransformImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Scales each axis on its own. For example, a 540x300 drawable in a 1080x900 view gets
         * scale 2 by 3.
         */
        internal fun createFitMatrix(drawable: Drawable, view: View) = Matrix().apply {
            setScale(
                view.width.toFloat() / drawable.intrinsicWidth,
                view.height.toFloat() / drawable.intrinsicHeight,
            )
        }

        /**
         * Each postConcat is applied after the matrices before it, so arguments take effect in the
         * order given. Nulls are skipped, and if every argument is null the result is the
         * identity.
         */
        fun concatMatrices(vararg matrixs: Matrix?) = Matrix().apply {
            matrixs.asSequence().filterNotNull().forEach {
                postConcat(it)
            }
        }
    }

    //region accessors
    var transform: TransformOption? = null
        set(value) {
            field = value
            computeMatrix()
        }

    //endregion

    internal fun computeMatrix() {
        // With no drawable, only the transform applies.
        val fitMatrix = drawable?.let { createFitMatrix(it, this) }
        imageMatrix = concatMatrices(fitMatrix, transform?.computeMatrix(width, height))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once layout has finished, so the matrix is built from the final width and height.
        computeMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        computeMatrix()
        return super.setFrame(l, t, r, b)
    }
}
