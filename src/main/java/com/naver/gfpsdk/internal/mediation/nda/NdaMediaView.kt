/*
 * Shows media content above a private container that holds a blur image with a dim overlay, and
 * sizes itself from its other children. setBlurDrawable fills the image with a centre-cropped
 * drawable under a half-transparent black overlay, and clearBlur empties both. onMeasure sizes
 * from the ordinary children, then forces the container and every child tagged followSizeTag to
 * exactly that size. removeAllViews re-adds the container and removeView refuses to remove it, so
 * the blur layer survives content swaps.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.gfpsdk.GfpMediaView
import android.widget.ImageView
import util.measureExactly

internal class NdaMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GfpMediaView(context, attrs, defStyleAttr), BlurTarget {
    companion object {
        // Children carrying this tag are measured to the size of the media view
        const val followSizeTag = "follow_media_view_size"
    }

    /**
     * The container is built once and reused; init adds the overlay after the blur image so the
     * overlay draws on top of it.
     */
    private val container = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val blurView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val overlayView = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        container.addView(blurView)
        container.addView(overlayView)
        addView(container)
    }

    override fun setBlurDrawable(blurDrawable: Drawable) {
        blurView.setImageDrawable(blurDrawable)
        // An alpha of 127 out of 255 gives roughly 50% black over the blurred image.
        overlayView.setBackgroundColor(Color.argb(127, 0, 0, 0))
    }

    override fun clearBlur() {
        blurView.setImageDrawable(null)
        overlayView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a single child, for example only the container after removeAllViews, the default
        // FrameLayout measuring is used.
        if (childCount == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var width = 0
        var height = 0
        // First pass: the container and follow-size children are skipped, so only ordinary
        // children set the size.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == container) {
                continue
            }
            if (child.tag == followSizeTag) {
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val measuredWidth = child.measuredWidth
            val measuredHeight = child.measuredHeight
            // Each axis keeps the largest resolved value; e.g. children of 300x200 and 200x250
            // under AT_MOST 400x400, with minimum width 0, give 300x250.
            width = resolveSize(suggestedMinimumWidth.coerceAtLeast(measuredWidth), widthMeasureSpec)
                .coerceAtLeast(width)
            height = resolveSize(measuredHeight, heightMeasureSpec)
                .coerceAtLeast(height)
        }
        // Second pass: follow-size children are measured to exactly the size found above, or 0x0
        // when there were no ordinary children.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag == followSizeTag) {
                child.measureExactly(width, height)
            }
        }
        container.measureExactly(width, height)
        setMeasuredDimension(width, height)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // The container is re-added after clearing so blur support stays available for the next
        // content.
        addView(container)
    }

    override fun removeView(view: View?) {
        if (container != view) {
            super.removeView(view)
        }
    }
}
