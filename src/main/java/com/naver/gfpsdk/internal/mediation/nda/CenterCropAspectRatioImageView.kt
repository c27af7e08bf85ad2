/*
 * Measures an ImageView that center-crops its drawable while tying its size to the required and
 * drawable sizes inherited from LoadableImageView. onMeasure chooses a branch by whether the
 * drawable is at least as wide as it is tall. It then scales the required size to fit the measure
 * spec and clamps the result to the drawable size. If any of the four inherited sizes is zero or
 * negative, it falls back to plain ImageView measuring. The nested factory builds one of these
 * views, attaches the ImageLoader as render listener and then sets the AdImage source.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdImage
import ad.core.ImageLoader
import ad.core.ImageViewFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

internal class CenterCropAspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoadableImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (requiredWidthPx <= 0 || requiredHeightPx <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var adjustedWidthPx = View.MeasureSpec.getSize(widthMeasureSpec)
        var adjustedHeightPx = View.MeasureSpec.getSize(heightMeasureSpec)
        var originalWidthPx = requiredWidthPx
        var originalHeightPx = requiredHeightPx
        var maxWidthPx = drawableWidth
        var maxHeightPx = drawableHeight
        // Wide or square drawable: a spec height below the required height shrinks required width
        // and max width by the same ratio. For example, required 300x200, drawable 600x400 and
        // spec 500x100 give ratio 0.5, so the width is clamped to 300 and the result is 300x100.
        if (maxWidthPx >= maxHeightPx) {
            if (adjustedHeightPx in 1 until originalHeightPx) {
                val ratio = adjustedHeightPx.toFloat() / originalHeightPx
                originalWidthPx = (originalWidthPx * ratio).toInt()
                maxWidthPx = (maxWidthPx * ratio).toInt()
            } else {
                adjustedHeightPx = originalHeightPx
            }
            if (adjustedWidthPx >= originalWidthPx) {
                if (adjustedWidthPx > maxWidthPx) {
                    adjustedWidthPx = maxWidthPx
                }
            } else {
                val ratio = originalWidthPx.toFloat() / adjustedHeightPx
                adjustedHeightPx = (adjustedWidthPx / ratio).toInt()
            }
        } else {
            // Tall drawable: the size scales by spec width over required width. With an
            // UNSPECIFIED height mode the height is the drawable height times that ratio, so width
            // 100, required width 200 and drawable height 800 give a height of 400.
            val ratio = adjustedWidthPx.toFloat() / originalWidthPx
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                adjustedHeightPx = (maxHeightPx * ratio).toInt()
            } else {
                if (adjustedHeightPx >= originalHeightPx || adjustedWidthPx in 1 until originalWidthPx) {
                    originalHeightPx = (originalHeightPx * ratio).toInt()
                    maxHeightPx = (maxHeightPx * ratio).toInt()
                    originalWidthPx = adjustedWidthPx
                }
                if (adjustedHeightPx >= originalHeightPx) {
                    if (adjustedHeightPx > maxHeightPx) {
                        adjustedHeightPx = maxHeightPx
                    }
                } else {
                    adjustedWidthPx = (originalWidthPx.toFloat() / originalHeightPx * adjustedHeightPx).toInt()
                }
            }
        }
        setMeasuredDimension(adjustedWidthPx, adjustedHeightPx)
    }

    internal class AspectRatioImageViewFactory : ImageViewFactory {
        override fun create(context: Context, image: AdImage, renderListener: ImageLoader): ImageView {
            val imageView = CenterCropAspectRatioImageView(context)
            imageView.setRenderListener(renderListener)
            imageView.setImageSource(image)
            return imageView
        }
    }
}
