package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ad.core.ViewMetrics
import kotlin.math.abs

/**
 * FrameLayout that forces its measured size to aspectRatio, then measures its children against the
 * final size.
 */
abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * Base layout width in dp
     */
    abstract val baseWidthInDp: Float

    /**
     * Base layout height in dp
     */
    abstract val baseHeightInDp: Float

    /**
     * Aspect ratio of the template
     */
    abstract val aspectRatio: Float

    /**
     * Mode to resize this template.
     */
    var resizeMode: ResizeMode = ResizeMode.FIXED_WIDTH

    /**
     * Base layout width in Px
     */
    open val baseWidthInPixels: Int
        get() = dpToPixels(this, baseWidthInDp)

    /**
     * Base layout height in Px
     */
    open val baseHeightInPixels: Int
        get() = dpToPixels(this, baseHeightInDp)

    /**
     * Actual layout width in dp
     */
    val measuredWidthInDp: Float
        get() = pixelsToDp(this, measuredWidth.toFloat())

    /**
     * Actual layout height in dp
     */
    val measuredHeightInDp: Float
        get() = pixelsToDp(this, measuredHeight.toFloat())

    /**
     * Sets the size of the whole template based on the provided measure spec and resize
     * mode, and then measures all of its child views using measureAllChildrenWithRatio.
     *
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of zero or less turns the correction off and leaves the first measurement as it
        // is. Children are not measured by ratio then.
        if (aspectRatio <= 0.0f) {
            return
        }
        var actualWidth = measuredWidth
        var actualHeight = measuredHeight

        val ratio = actualWidth / actualHeight.toFloat()
        // Relative mismatch between the wanted and the measured ratio. It is above zero when the
        // view is too tall for aspectRatio.
        val delta = (aspectRatio / ratio) - 1

        // Within 1%, the first measurement is kept to avoid a second pass over sub-pixel
        // differences.
        if (abs(delta) > ASPECT_TOLERANCE) {
            when (resizeMode) {
                ResizeMode.FIT -> if (delta > 0) {
                    // For example, 300 x 300 px with aspectRatio 2 gives a delta of 1, so the
                    // height becomes 150.
                    actualHeight = (actualWidth / aspectRatio).toInt()
                } else {
                    // For example, 600 x 100 px with aspectRatio 2 gives a delta of -2/3, so the
                    // width becomes 200.
                    actualWidth = (actualHeight * aspectRatio).toInt()
                }
                ResizeMode.FIXED_WIDTH -> actualHeight = (actualWidth / aspectRatio).toInt()
                ResizeMode.FIXED_HEIGHT -> actualWidth = (actualHeight * aspectRatio).toInt()
            }
            // Measures again with EXACTLY specs, so the corrected size wins over the parent's
            // constraints.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY)
            )
        }
        // Uses the final measured size, which is the corrected one whenever a correction was made.
        measureAllChildrenWithRatio(measuredWidth, measuredHeight)
    }

    /**
     * Measures all child views based on the given width and height in pixels.
     *
     * @param width The width in pixels to be used as a base for measuring child views.
     * @param height The height in pixels to be used as a base for measuring child views.
     */
    abstract fun measureAllChildrenWithRatio(
        width: Int,
        height: Int
    )

    /**
     * Enumeration of modes that can resize the entire template size.
     */
    enum class ResizeMode {
        FIT, FIXED_WIDTH, FIXED_HEIGHT
    }

    companion object {
        /**
         * A relative tolerance, 1% of the wanted ratio.
         */
        const val ASPECT_TOLERANCE = 0.01f
    }
}
