/*
 * Works out a slot's base width and height in dp from the parent view's measured size, using the
 * screen size when the view has not been measured, and supplies pixel spacings that depend on
 * whether the slot is resized and on its index. Height is capped at 100 dp. Width either subtracts
 * a band-based inset on narrower screens or, past the wide threshold, is the 240 dp default scaled
 * by height/80 plus padding. All pixel values are converted once at construction, so the spec
 * keeps the sizes of that moment.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.ViewGroup
import app.concurrent.DeviceInfo
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView.AspectRatioCase

class SlotLayoutSpec constructor(
    viewGroup: ViewGroup,
    private val indexInSlots: Int
) : AspectRatioCase {

    private val heightDp: Float
    private val widthDp: Float

    private val largeMarginPx = DeviceInfo.dpToPixels(viewGroup.context, 21f)
    private val mediumMarginPx = DeviceInfo.dpToPixels(viewGroup.context, 9f)
    private val smallPaddingPx = DeviceInfo.dpToPixels(viewGroup.context, 7f)
    private val tinyPaddingPx = DeviceInfo.dpToPixels(viewGroup.context, 5f)
    private val smallGapPx = DeviceInfo.dpToPixels(viewGroup.context, 7f)
    private val tinyGapPx = DeviceInfo.dpToPixels(viewGroup.context, 3f)
    private val compactSpacingPx = DeviceInfo.dpToPixels(viewGroup.context, 6f)
    private val zeroSpacingPx = DeviceInfo.dpToPixels(viewGroup.context, 0f)
    val topSpacingPx = DeviceInfo.dpToPixels(viewGroup.context, 20f)
    val middleSpacingPx = DeviceInfo.dpToPixels(viewGroup.context, 16f)
    val bottomSpacingPx = DeviceInfo.dpToPixels(viewGroup.context, 24f)

    init {
        val context = viewGroup.context
        // An unmeasured view reports 0, so the screen height is used instead, and the 80 dp
        // default if that is null.
        val measuredHeightDp = if (viewGroup.measuredHeight > 0) {
            DeviceInfo.pixelsToDpAsFloat(
                context,
                viewGroup.measuredHeight
            )
        } else
            DeviceInfo.getScreenHeight(context)?.toFloat() ?: defaultHeightDp

        // Example: a measured 150 dp becomes 100, while 60 dp stays 60.
        heightDp = measuredHeightDp.coerceAtMost(100F)

        // Example: height 60 dp gives 0.75; any height above 80 gives a ratio above 1, which
        // clampRatio treats as 1.
        val scaleFactor = getBaseHeightInDp() / defaultHeightDp
        val screenWidthDp = if (viewGroup.measuredWidth > 0)
            DeviceInfo.pixelsToDpAsFloat(context, viewGroup.measuredWidth)
        else
            DeviceInfo.getScreenWidth(context)?.toFloat() ?: 0f

        // Narrow screens subtract a fixed inset; wider ones use a scaled fixed width plus padding
        widthDp = getTopMarginForWidth(screenWidthDp, scaleFactor).let { topMargin ->
            if (topMargin > 0f) {
                // Example: screen 300 dp with ratio 1 falls in the 320 band, so the margin is 100
                // and the width 200 dp.
                screenWidthDp - topMargin
            } else {
                // Reached only at or past the threshold, so padding is 24, or 0 for index 1;
                // example: screen 600 dp, ratio 1 and index 0 give 24 + 240 = 264 dp.
                getPaddingForWidth(screenWidthDp, scaleFactor) + defaultWidthDp * scaleFactor
            }
        }
    }

    override fun getBaseWidthInDp(): Float {
        return widthDp
    }

    override fun getBaseHeightInDp(): Float {
        return heightDp
    }

    fun getIndex() = indexInSlots

    /**
     * Only the slot at index 0 gets top spacing; every other index gets 0.
     */
    fun getTopSpacing(): Int = when (indexInSlots) {
        0 -> topSpacingPx
        else -> 0
    }

    fun getGapSize(isResized: Boolean): Int = if (isResized) {
        tinyPaddingPx
    } else {
        smallPaddingPx
    }

    fun getIconSpacing(isResized: Boolean): Int = if (isResized) {
        mediumMarginPx
    } else {
        largeMarginPx
    }

    fun getMarginStart(isResized: Boolean): Int = if (isResized) {
        zeroSpacingPx
    } else {
        compactSpacingPx
    }

    fun getMarginEnd(isResized: Boolean): Int = if (isResized) {
        tinyGapPx
    } else {
        smallGapPx
    }

    /**
     * Index 1 always gets the top spacing; other indexes get the middle spacing below the scaled
     * threshold and the bottom spacing at or above it.
     */
    fun getSpacingForWidth(
        measuredWidthInDp: Float,
        heightRatio: Float
    ): Int = if (indexInSlots == 1) {
        topSpacingPx
    } else if (measuredWidthInDp < wideWidthThresholdDp * heightRatio.clampRatio()) {
        middleSpacingPx
    } else {
        bottomSpacingPx
    }

    fun getPaddingForWidth(
        measuredWidthInDp: Float,
        heightRatio: Float
    ): Float = if (indexInSlots == 1) {
        0f
    } else if (measuredWidthInDp < wideWidthThresholdDp * heightRatio.clampRatio()) {
        16f
    } else {
        24f
    }

    fun getTopMarginForWidth(
        measuredWidthInDp: Float,
        heightRatio: Float
    ): Float = when {
        // Bands are checked in order and the first matching bound wins; example with ratio 0.5: up
        // to 125 dp gives 50, up to 160 gives 100, below 275 gives 126, else 0.
        measuredWidthInDp <= 250 * heightRatio.clampRatio() -> 50f
        measuredWidthInDp <= 320 * heightRatio.clampRatio() -> 100f
        measuredWidthInDp < wideWidthThresholdDp * heightRatio.clampRatio() -> 126f
        else -> 0f
    }

    // Ratios outside (0, 1] fall back to 1
    fun Float.clampRatio(): Float = if (this <= 0f || this > 1f || this.isNaN()) {
        1f
    } else {
        this
    }

    companion object Companion {
        const val bodyTextSizeSp = 16f
        const val buttonTextSizeSp = 16f

        const val iconSizeDp = 16f
        const val largeTextSizeSp = 24f
        const val captionTextSizeSp = 11f
        const val smallCaptionTextSizeSp = 11.5f

        const val paddingMediumDp = 12f
        const val paddingSmallDp = 6f
        const val marginSmallDp = 6f
        const val marginTinyDp = 3f
        const val lineSpacingSmall = 19f
        const val lineSpacingLarge = 20f
        const val maxHeightDp = 100f
        const val wideWidthThresholdDp = 550f

        const val defaultHeightDp = 80f
        const val defaultWidthDp = 240f
        const val subtitleTextSizeSp = 14f

        const val titleTextSizeSp = 20f
    }
}
