/*
 * Decorates a RecyclerView of ad slots in two ways: each item gets spacing and a fixed size from a
 * SlotGrid, and a row of page dots is drawn over the list. getItemOffsets splits item and line
 * spacing across spans and lines, then writes the slot size for the item's adapter position into
 * its layout params. When the layout config supplies IndicatorDimensions and there is more than
 * one item, onDrawOver draws one inactive dot per item, placed by dotsStartX and dotsCenterY. It
 * then draws one active dot at the first visible position, which is kept in activeIndex and
 * refreshed only while scrolling is idle, so the active dot stays put during a scroll.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.mediation.nda.R
import androidx.core.content.ContextCompat
import ad.core.AdLayoutConfig
import ad.core.IndicatorDimensions
import ad.core.Orientation

internal class PageIndicatorDecoration(slotGrid: SlotGrid) : RecyclerView.ItemDecoration() {

    private val slotGrid = slotGrid
    /**
     * The layout config is read once, when the decoration is created.
     */
    private val renderingOptions: AdLayoutConfig = slotGrid.getRenderingOptions()
    /**
     * One paint is shared by both dot passes; only its colour changes between them.
     */
    private val dotPaint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * RecyclerView에서 가장 처음에 보이는 item의 position
     */
    private var activeIndex: Int = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Offsets are cleared first, so every early return below leaves the item with zero
        // spacing.
        outRect.setEmpty()

        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return

        // 각 아이템의 사이즈 정보가 비어있다면 적용하지 않음
        val slotSizes = slotGrid.getSlotSizes() ?: return
        val itemSpacing = slotGrid.getItemSpacing()
        val lineSpacing = slotGrid.getLineSpacing()
        val orientation = slotGrid.getOrientation()
        val spanCount = slotGrid.getSpanCount()
        val lineCount = slotGrid.getLineCount()
        val spanIndex = slotGrid.getSpanIndex(adapterPosition)
        val spanSize = slotGrid.getSpanSize(adapterPosition)
        val lineIndex = slotGrid.getLineIndex(adapterPosition)
        // A position beyond the size list gets a 0x0 size.
        val slotSize = if (adapterPosition in 0..slotSizes.lastIndex) {
            slotSizes[adapterPosition]
        } else {
            SizeF(0F, 0F)
        }
        val width = slotSize.width
        val height = slotSize.height

        when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE,
                /* outRect 가로 세로 반대로 */
            -> {
                // Horizontal layouts swap the axes: item spacing is split horizontally across
                // lines, and line spacing vertically across spans.
                outRect.left = itemSpacing * lineIndex / lineCount
                outRect.right = itemSpacing * (lineCount - (lineIndex + 1)) / lineCount
                outRect.top = lineSpacing * spanIndex / spanCount
                // spanIndex + spanSize - 1 + 1 equals spanIndex + spanSize, the span just past the
                // item, so a multi-span item loses the share of the spans it covers.
                outRect.bottom = lineSpacing * (spanCount - (spanIndex + spanSize - 1 + 1)) / spanCount
            }
            Orientation.VERTICAL -> {
                // With itemSpacing 30, spanCount 3 and span size 1, spans 0, 1 and 2 get
                // left/right 0/20, 10/10 and 20/0, so every gap is 30 and the outer edges are 0;
                // integer division truncates.
                outRect.left = itemSpacing * spanIndex / spanCount
                outRect.right = itemSpacing * (spanCount - (spanIndex + spanSize - 1 + 1)) / spanCount
                outRect.top = lineSpacing * lineIndex / lineCount
                outRect.bottom = lineSpacing * (lineCount - (lineIndex + 1)) / lineCount
            }
            else -> {}
        }

        // The slot size is written into the view's layout params on every offsets pass, with
        // fractions dropped by toInt.
        view.layoutParams.run {
            this.width = width.toInt()
            this.height = height.toInt()
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val indicatorOptions = renderingOptions.getIndicatorOptions()
        // Dots are drawn only when the indicator options are IndicatorDimensions.
        if (indicatorOptions !is IndicatorDimensions) {
            return
        }

        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        // Zero or one item draws no dots.
        if (itemCount <= 1) {
            return
        }

        val context = parent.context
        val renderingOption = indicatorOptions
        val indicatorSize = renderingOption.getIndicatorSize(context)
        val spaceBetween = renderingOption.getSpaceBetween(context)
        val startX = dotsStartX(parent, renderingOption, itemCount)
        val centerY = dotsCenterY(parent, renderingOption)
        dotPaint.apply {
            color = ContextCompat.getColor(
                context,
                R.color.gfp__ad__recycler_view_inactive_indicator_color
            )
        }
        // Inactive dots step right from startX by indicatorSize + spaceBetween, each with a radius
        // of half the indicator size.
        var x = startX
        for (i in 0 until itemCount) {
            canvas.drawCircle(x, centerY, indicatorSize / 2F, dotPaint)
            x += indicatorSize + spaceBetween
        }

        // Without a GridLayoutManager only the inactive dots are drawn.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        dotPaint.apply {
            color = ContextCompat.getColor(
                context,
                R.color.gfp__ad__recycler_view_active_indicator_color
            )
        }
        // While scrolling, the last stored position is kept, so the active dot moves only once the
        // list settles.
        if (parent.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            activeIndex = layoutManager.findFirstVisibleItemPosition()
        }
        // With indicatorSize 8, spaceBetween 4 and activeIndex 2, the active dot is at startX +
        // 24.
        val activeX = startX + (spaceBetween + indicatorSize) * activeIndex
        canvas.drawCircle(activeX, centerY, indicatorSize / 2F, dotPaint)
    }

    fun dotsStartX(
        parent: RecyclerView,
        renderingOptions: IndicatorDimensions,
        itemCount: Int
    ): Float {
        val context = parent.context
        val indicatorSize = renderingOptions.getIndicatorSize(context)
        val spaceBetween = renderingOptions.getSpaceBetween(context)
        // Three dots of size 8 with spacing 4 span 24 + 8 = 32, so a parent 332 wide gives 150;
        // coerceAtLeast(0) keeps zero items from subtracting a negative gap.
        val dimWidth = indicatorSize * itemCount + spaceBetween * (itemCount - 1).coerceAtLeast(0)
        return (parent.width - dimWidth) / 2F
    }

    fun dotsCenterY(
        parent: RecyclerView,
        renderingOptions: IndicatorDimensions
    ): Float {
        val context = parent.context
        val dimBottomPadding = parent.paddingBottom
        val dimTopMargin = renderingOptions.getTopMargin(context)
        val dimIndicatorSize = renderingOptions.getIndicatorSize(context)
        // The expression reduces to height - bottom padding + top margin + half the dot size; e.g.
        // 400 - 40 + 10 + 4 = 374.
        return parent.height - (dimBottomPadding - (dimTopMargin + dimIndicatorSize) + dimIndicatorSize / 2F)
    }
}
