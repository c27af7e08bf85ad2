/*
 * Image view that fetches an AdImage and passes the outcome to a separate ImageLoader listener as
 * a placeholder or failure instead of showing it itself, while exposing size figures from the
 * loaded drawable and the source's declared size. setRenderListener has to be called before
 * setImageSource: with no listener a drawable already on the source does not skip the fetch, and
 * the fetch's results are dropped. Size getters prefer the drawable's intrinsic size, then the
 * source's, then 0.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdImage
import ad.core.ImageLoader
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import image.loader.ImageCache
import image.loader.ImageCallback
import image.loader.ImageRequest
import kotlin.math.roundToInt

open class LoadableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var renderListener: ImageLoader? = null
    private var imageSource : AdImage? = null

    fun getImageSource(): AdImage? = imageSource

    /**
     * A drawable with no intrinsic size reports -1, and that -1 is returned as is rather than
     * replaced by the source height.
     */
    val drawableHeight: Int get() = drawable?.run { intrinsicHeight } ?: imageSource?.height ?: 0

    val drawableWidth: Int get() = drawable?.run { intrinsicWidth } ?: imageSource?.width ?: 0

    /**
     * Example: drawable 200 px high, source height 100 and requiredHeight 50 give scaleFactor 2
     * and 100 px.
     */
    val requiredHeightPx: Int get() = imageSource?.run{ (scaleFactor * requiredHeight).takeUnless { it.isNaN() }?.roundToInt() } ?: 0

    val requiredWidthPx: Int get() = imageSource?.run { (scaleFactor * requiredWidth).takeUnless { it.isNaN() }?.roundToInt() } ?: 0

    /**
     * Ratio of actual to declared height; a source height of 0 yields infinity or NaN, and
     * the required sizes treat a NaN result as 0.
     */
    val scaleFactor: Float get() = imageSource?.run { drawableHeight.toFloat() / height } ?: 0f

    fun setImageSource(value: AdImage?) {
        value?.let {
            val drawable = value.drawable
            // A drawable already held by the source goes straight to the listener and the fetch is
            // skipped; return@let leaves only the lambda, so imageSource is still updated below.
            if (drawable != null && renderListener != null) {
                renderListener!!.setPlaceholder(this, drawable)
                return@let
            }

            // Asks the listener to clear this view before the asynchronous fetch starts.
            renderListener?.clear(this)
            ImageCache.load(
                ImageRequest(value.uri, value.scale.toDouble()),
                object : ImageCallback {
                    // Failures reach the listener through load, with the exception message or a
                    // fixed fallback text.
                    override fun onFailure(request: ImageRequest, exception: Exception) {
                        if (renderListener != null) {
                            renderListener!!.load(
                                this@LoadableImageView,
                                exception.message ?: "Failed to request image."
                            )
                        }
                    }

                    override fun onResponse(
                        request: ImageRequest,
                        response: Bitmap
                    ) {
                        if (renderListener != null) {
                            renderListener!!.setPlaceholder(
                                this@LoadableImageView,
                                BitmapDrawable(
                                    this@LoadableImageView.context.resources,
                                    response
                                )
                            )
                        }
                    }
                }
            )
        }

        // Also runs for null, so passing null forgets the source without touching the view or the
        // listener.
        imageSource = value
    }

    fun setRenderListener(renderListener: ImageLoader) {
        this.renderListener = renderListener
    }
}
