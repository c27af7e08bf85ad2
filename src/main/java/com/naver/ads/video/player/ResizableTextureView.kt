package com.naver.ads.video.player

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import ads.outstream.ui.TransformOption

/**
 * A TextureView that can be adjusted to a specified aspect ratio.
 *
 * @see android.view.TextureView
 */
class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 16f / 9f
    }

    var aspectRatio: Float = DEFAULT_ASPECT_RATIO
        set(value) {
            // Negative ratios are ignored. A zero ratio is accepted, and every mode that divides
            // by it then yields an infinite height that toInt clamps.
            if (value >= 0 && field != value) {
                field = value
                // Only a real change triggers a new measure pass, so setting the same ratio again
                // does not relayout.
                requestLayout()
            }
        }

    /**
     * Any value other than 0, 1, 2 or 4 keeps the given spec sizes unchanged, ignoring the ratio.
     */
    var resizeType: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * Assigning null also reapplies, which resets the texture transform.
     */
    var transformOption: TransformOption? = null
        set(value) {
            field = value
            updateTransform()

        }

    private fun updateTransform() {
        // This uses the measured size, so a transform set before the first measure is computed
        // against 0x0 and is recomputed in onLayout.
        val matrix = transformOption?.computeMatrix(measuredWidth, measuredHeight)
        setTransform(matrix)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reapplied after every layout so the matrix follows size changes.
        updateTransform()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSize
        var height = heightSize
        // Positive when the desired ratio is wider than the given bounds, e.g. 16:9 (1.78) in
        // 1000x1000 gives 0.78, and negative when it is narrower. A zero height makes the bounds
        // ratio infinite, so the value becomes -1.
        val aspectDeformation = aspectRatio / (widthSize.toFloat() / heightSize) - 1f

        when (resizeType) {
            // height follows the given width
            1 -> {
                width = widthSize
                height = (widthSize / aspectRatio).toInt()
            }

            // width follows the given height
            2 -> {
                width = (heightSize * aspectRatio).toInt()
                height = heightSize
            }

            // fit inside the given bounds
            0 -> {
                // With no height constraint, height is derived from the width. Any height size in
                // the spec is ignored.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = widthSize
                    height = (width / aspectRatio).toInt()
                } else {
                    // A wider ratio is limited by width, e.g. 16:9 in 1000x1000 gives 1000x562.
                    // Otherwise it is limited by height.
                    if (aspectDeformation > 0) {
                        width = widthSize
                        height = (width / aspectRatio).toInt()
                    } else {
                        width = (heightSize * aspectRatio).toInt()
                        height = heightSize
                    }
                }
            }

            // fill the given bounds
            4 -> {
                // This is the opposite branch from mode 0, so the content covers the bounds, e.g.
                // 16:9 in 1000x1000 gives 1777x1000 and overflows the width.
                if (aspectDeformation > 0) {
                    width = (heightSize * aspectRatio).toInt()
                    height = heightSize
                } else {
                    width = widthSize
                    height = (width / aspectRatio).toInt()
                }
            }
        }

        // The computed size is passed in directly as the measured dimensions.
        setMeasuredDimension(
            width,
            height
        )
    }

    /**
     * {@code anchorType} : Anchor of the transformed content, as a [Gravity] value.<br/>
     * {@code targetWidth} : Indicate the width after the scale transform.<br/>
     * {@code targetHeight} : Indicate the height after the scale transform.<br/>
     * {@code translateX} : Translate along x axis.<br/>
     * {@code translateY} : Translate along y axis.<br/>
     *  Finally compute Matrix.<br/>
     *
     */
    fun setTransformOptions(
        anchorType: Int = Gravity.TOP,
        targetWidth: Float = 0f, targetHeight: Float = 0f,
        translateX: Float = 0f, translateY: Float = 0f,
    ) {
        // The default target size of 0x0 is passed to TransformOption unchanged.
        transformOption = TransformOption(
            PointF(targetWidth, targetHeight),
            PointF(translateX, translateY),
            anchorType
        )
    }

}
