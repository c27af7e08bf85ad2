/*
 * Works out the pixel sizes of a media-over-CTA-over-description ad slot from the space its parent
 * offers, and exposes them as an aspect-ratio case. The companion factory reads the parent's
 * measured size, filling in a missing width and removing grid padding, and passes it to the
 * constructor. The init block then fits a square content area plus the fixed CTA rows into that
 * space. The dp-to-pixel getters are used both here and by the view that measures and lays out its
 * children.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.view.ViewGroup
import app.concurrent.DeviceInfo
import com.naver.gfpsdk.internal.mediation.nda.GridSlotsView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import sizing.SizeSpecHelper

class NaverTodayLayout(
    private val context: Context,
    maxWidthInPixels: Float,
    maxHeightInPixels: Float
) : SlotNativeTemplateView.AspectRatioCase {

    private val baseWidthInDp: Float = DeviceInfo.pixelsToDpAsFloat(context, maxWidthInPixels)
    /**
     * Side of the square content area, in pixels; it is never wider than the width passed in.
     */
    private val contentWidthPx: Float

    private val baseHeightInDp: Float
    private val aspectRatioValue: Float

    init {
        val otherDimensions = iconSize() + iconMargin() + ctaHeight()
        // Height only caps the layout when it is known (greater than zero). For example, with
        // width 1000, height 800 and 300 px of fixed rows, 1300 exceeds 800, so the content
        // shrinks to 500 and the view is 800 tall.
        contentWidthPx = if (maxHeightInPixels > 0 && maxWidthInPixels + otherDimensions > maxHeightInPixels) {
            maxHeightInPixels - otherDimensions
        } else {
            maxWidthInPixels
        }
        val viewHeightPx = contentWidthPx + otherDimensions

        // Uses the full width over the fitted height, so in the example above the ratio is 1000 /
        // 800 = 1.25.
        aspectRatioValue = maxWidthInPixels / viewHeightPx
        baseHeightInDp = DeviceInfo.pixelsToDpAsFloat(context, viewHeightPx)
    }

    override fun getBaseWidthInDp(): Float = baseWidthInDp
    override fun getBaseHeightInDp(): Float = baseHeightInDp
    override fun getAspectRatio(): Float = aspectRatioValue
    override fun getLayoutResId(context: Context): Int = SizeSpecHelper.getLayoutResId(this, context)
    override fun getViewHeightPx(context: Context): Int = SizeSpecHelper.getViewHeightPx(this, context)
    /**
     * Truncates the fractional pixel width.
     */
    fun contentWidth(): Int = contentWidthPx.toInt()
    fun iconSize(): Int = DeviceInfo.dpToPixels(context, ICON_SIZE_DP)
    fun iconMargin(): Float = DeviceInfo.dpToPixelsAsFloat(context, ICON_MARGIN_DP)
    fun contentPadding(): Int = DeviceInfo.dpToPixels(context, CONTENT_PADDING_DP)
    fun iconGap(): Int = DeviceInfo.dpToPixels(context, ICON_GAP_DP)
    fun descGap(): Float = DeviceInfo.dpToPixelsAsFloat(context, DESC_GAP_DP)
    fun ctaHeight(): Int = DeviceInfo.dpToPixels(context, CTA_HEIGHT_DP)
    fun mediaPadding(): Int = DeviceInfo.dpToPixels(context, MEDIA_PADDING_DP)
    fun adjustPadding(): Int = DeviceInfo.dpToPixels(context, ADJUST_DP)
    fun textSize(): Float = DeviceInfo.dpToPixelsAsFloat(context, TEXT_SIZE_DP)

    companion object {

        @JvmStatic
        fun create(viewGroup: ViewGroup): NaverTodayLayout {
            var width = 0
            var height = 0
            viewGroup.run {
                width = measuredWidth
                height = measuredHeight
            }
            if (width <= 0) {
                width = DeviceInfo.getScreenWidthInPixels(viewGroup.context)
                    ?: DeviceInfo.dpToPixels(viewGroup.context, DEFAULT_WIDTH_DP)
            }
            // Only grid parents lose their recycler view's padding. A size of zero is left
            // unchanged, so an unmeasured height stays at zero and imposes no cap.
            if (viewGroup is GridSlotsView) {
                val recyclerView = viewGroup.recyclerView
                val widthOffset = recyclerView.paddingLeft + recyclerView.paddingRight
                val heightOffset = recyclerView.paddingTop + recyclerView.paddingBottom
                if (width > 0) width -= widthOffset
                if (height > 0) height -= heightOffset
            }
            return NaverTodayLayout(viewGroup.context, width.toFloat(), height.toFloat())
        }

        private const val DEFAULT_WIDTH_DP = 393.0F
        private const val ICON_SIZE_DP = 40.0F
        private const val ICON_MARGIN_DP = 12.0F
        private const val CONTENT_PADDING_DP = 16.0F
        private const val ICON_GAP_DP = 16.0F
        private const val DESC_GAP_DP = 14.0F
        private const val CTA_HEIGHT_DP = 46.0F
        private const val MEDIA_PADDING_DP = 16.0F
        private const val ADJUST_DP = 16.0F
        private const val TEXT_SIZE_DP = 16.0F
    }
}
