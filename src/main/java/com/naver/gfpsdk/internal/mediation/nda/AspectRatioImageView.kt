/*
 * An ImageView that loads an AdImage and sizes itself from the loaded picture's proportions. The
 * scale type is fixed to FIT_CENTER, and onMeasure works out the height from the drawable's aspect
 * ratio. The nested factory builds one of these views, attaches the ImageLoader as its render
 * listener and then sets the image source.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View.MeasureSpec

import ad.config.AdImage
import ad.core.ImageLoader
import ad.core.ImageViewFactory
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.jvm.JvmOverloads

/**
 * ImageView to render AdImage
 *
 * Set scaleType to FIT_CENTER and override [onMeasure].
 *
 */
internal class AspectRatioImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LoadableImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }

    // Until the drawable reports a positive width and height, measuring is left to the parent
    // class. After that, the width is always the size from widthMeasureSpec. The height comes from
    // heightMeasureSpec when that spec's mode is EXACTLY; otherwise it is width times height over
    // width of the drawable. For example, a 200×100 drawable with a width of 300 gets a height of
    // 100/200×300 = 150.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // calculate measured dimension based on image aspect ratio.
        if (drawableWidth > 0 && drawableHeight > 0) {
            val widthMode = MeasureSpec.getMode(heightMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize: Int
            heightSize = if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.UNSPECIFIED) {
                MeasureSpec.getSize(heightMeasureSpec)
            } else {
                (drawableHeight.toFloat() / drawableWidth.toFloat() * widthSize).toInt()
            }
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Factory of AspectRatioImageView
     */
    class AspectRatioImageFactory : ImageViewFactory {
        override fun create(context: Context, image: AdImage, renderListener: ImageLoader): ImageView {
            return AspectRatioImageView(context).apply {
                setRenderListener(renderListener)
                setImageSource(image)
            }
        }
    }
}
