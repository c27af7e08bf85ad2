/*
 * Sizes a grid of native template slots arranged in span groups, either as horizontal rows or as
 * vertical columns. At construction, each slot's template base size in dp is scaled by its span
 * size and passed to a SpanSizeCalculator. measureHeight then estimates the container height in
 * pixels, and measureSizes picks layoutForWidth or layoutForHeight to produce one SizeF per slot.
 * Both layout methods store their result in slotSizes, whose setter hands each size to its slot.
 * resolveSlot and getAspectRatio share slotCache, which is keyed by position and emptied whenever
 * the parent's measured size, kept in sizeKey, changes.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.core.AdLayoutConfig
import ad.core.FixedAspectRendering
import ad.core.Orientation
import android.content.Context
import android.graphics.Rect
import android.util.SizeF
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout
import app.concurrent.DeviceInfo
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import java.lang.ref.WeakReference

class SlotGrid(
    viewGroup: ViewGroup,
    val slotsType: AdLayoutConfig,
    items: List<NativeTemplateSlot>,
) : SpanIndexer<NativeTemplateSlot>(slotsType.renderingOptions(), items) {

    /**
     * The parent is held weakly, so once the view group is gone resolveSlot can no longer create
     * slots and returns null for uncached positions.
     */
    private val parentRef = WeakReference(viewGroup)
    /**
     * Used for every dp-to-pixel conversion of the rich media padding and the span heights.
     */
    private val applicationContext = viewGroup.context.applicationContext
    val itemSpacing = slotsType.itemSpacingFor(viewGroup.context)
    val lineSpacing = slotsType.lineSpacingFor(viewGroup.context)
    /**
     * Chooses the fixed-aspect branches of measureHeight and measureSizes.
     */
    private val hasFixedAspect = renderingOptions is FixedAspectRendering
    /**
     * Maps positions to created template slots. Only non-null slots are stored, and the whole
     * cache is cleared when sizeKey changes.
     */
    private val slotCache = SparseArray<SlotNativeTemplateView.AspectRatioCase>(items.size)
    /**
     * The last parent size seen by resolveSlot, written as "width-height" from its measured size,
     * or "null-null" once the parent is gone.
     */
    var sizeKey: String? = null
    var slotSizes: List<SizeF>? = null
        set(value) {
            field = value
            // The list is always stored, but each slot receives its size only when the list has
            // exactly one entry per item; a shorter or longer list reaches no slot.
            if (value != null && items.size == value.size) {
                items.forEachIndexed { index, slot -> slot.setSize(value[index]) }
            }
        }

    /**
     * Base sizes are each slot's template dp size times its span size; for example, 100x50 dp with
     * span size 2 gives 200x100. A slot whose template cannot be created counts as 0x0. These
     * templates are created only for measuring and are not put in slotCache.
     */
    val measurer = SpanSizeCalculator(renderingOptions, items.mapIndexed { index, slot ->
        val spanSize = getSpanSize(index)
        slot.createTemplateSlot(viewGroup)
            ?.let { template ->
                SizeF(
                    spanSize * template.baseWidthInDp(),
                    spanSize * template.baseHeightInDp()
                )
            } ?: SizeF(0F, 0F)
    })

    /**
     * HORIZONTAL_LINE maps to LinearLayout.HORIZONTAL, the same as HORIZONTAL.
     */
    val orientation: Int
        get() = when (layoutOrientation()) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE ->
                LinearLayout.HORIZONTAL

            Orientation.VERTICAL ->
                LinearLayout.VERTICAL
        }

    /**
     * Divides the measurer's offset by the span size to give the size of one span. The offset is a
     * width for row layouts and the span group's height for column layouts; for example, an offset
     * of 300 with span size 2 gives 150.
     */
    fun getItemSize(position: Int): Float {
        val spanSize = getSpanSize(position)
        val spanGroupIndex = getSpanGroupIndex(position)

        return when (layoutOrientation()) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE ->
                measurer.getSpanWidthOffset(spanSize)

            Orientation.VERTICAL ->
                measurer.getSpanHeightOffset(spanGroupIndex)
        } / spanSize
    }

    /**
     * Estimates the total pixel height the grid needs for the given bounds, including the parent's
     * vertical padding and the line spacing between rows.
     */
    fun measureHeight(
        parent: ViewGroup,
        maxWidth: Int,
        maxHeight: Int,
        richMediaPaddingInDp: Rect,
    ): Int {
        val paddingHorizontal = parent.paddingRight + parent.paddingLeft
        val paddingVertical = parent.paddingBottom + parent.paddingTop
        // All width math uses the width left inside the parent's horizontal padding.
        val targetParentWidth = maxWidth - paddingHorizontal

        return when (layoutOrientation()) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                var spanHeight: Int
                if (hasFixedAspect) {
                    if (renderingOptions.usesFullWidth()) {
                        // When the first slot has a fixed aspect, its resolved view height sets
                        // the row height, or 0 if the slot cannot be resolved.
                        if (items[0].getSlotLayout().isFixedAspect()) {
                            spanHeight = resolveSlot(0)?.getViewHeightPx(parent.context) ?: 0
                        } else {
                            // Otherwise the height comes from the first item's ratio and is scaled
                            // up when that item covers only part of the spans. Width 1000 and
                            // ratio 2 give 500, and with spanCount 2 and span size 1 that becomes
                            // 1000.
                            val slotSpanSize = getSpanSize(0)
                            val slotSpanHeight =
                                (targetParentWidth / measurer.getItemRatio(0)).let { height ->
                                    if (slotSpanSize != spanCount) {
                                        height * spanCount / slotSpanSize
                                    } else {
                                        height
                                    }
                                }
                            spanHeight = slotSpanHeight.toInt()
                        }
                    } else {
                        // Without full width, the measurer's first span height in dp is converted
                        // to pixels and is capped by maxHeight only when maxHeight is at least 1.
                        // For example, 300 px with maxHeight 250 gives 250, while maxHeight 0
                        // leaves 300.
                        val requestedSpanHeight = measurer.firstSpanHeight
                        val firstSpanHeightPx = DeviceInfo.dpToPixels(
                            applicationContext, requestedSpanHeight
                        )
                        spanHeight =
                            if (1 <= maxHeight && maxHeight < firstSpanHeightPx) {
                                maxHeight
                            } else {
                                firstSpanHeightPx
                            }
                    }
                } else {
                    // For free aspect ratios, this solves for one common span height h. The widths
                    // of all span groups, plus the item spacing, must add up to the available
                    // width; each group's width is its ratio times its height across spanSize
                    // rows, plus line spacing, minus padding. For one group with span size 1,
                    // ratio 2, no padding and width 1000: sum is 0, widthSum is 2 and h is 500.
                    var sum = 0F
                    var widthSum = 0F
                    for (spanIndex in 0 until spanGroupCount) {
                        val firstIndex = findFirstPositionOfSpanGroup(spanIndex)
                        val spanSize = getSpanSize(firstIndex)
                        val itemRatio = getAspectRatio(firstIndex)
                        val slotMinimumHeight =
                            if (renderingOptions.hasPaddingAt(spanIndex)) {
                                DeviceInfo.dpToPixels(
                                    applicationContext,
                                    richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                                ) / spanCount
                            } else {
                                0
                            }

                        val requestedItemHeight =
                            lineSpacing * (spanSize - 1) - slotMinimumHeight * spanSize
                        sum += requestedItemHeight * itemRatio
                        widthSum += spanSize * itemRatio
                    }
                    val requestedWidth = targetParentWidth - itemSpacing * (spanGroupCount - 1) - sum
                    // h is the height of one span, so it is multiplied by spanCount to get the
                    // whole row height.
                    spanHeight = (requestedWidth / widthSum * spanCount).toInt()
                }

                // Adds the parent's vertical padding and the line spacing between the spanCount
                // rows.
                spanHeight + paddingVertical + lineSpacing * (spanCount - 1)
            }

            // For columns, each span group's height is its width divided by its aspect ratio, and
            // the groups stack vertically.
            Orientation.VERTICAL -> {
                var spanHeight = 0
                for (spanIndex in 0 until spanGroupCount) {
                    val firstPositionOfSpanIndex = findFirstPositionOfSpanGroup(spanIndex)
                    val spanIndexOfSpanIndex = getSpanIndex(firstPositionOfSpanIndex)
                    val spanSize = getSpanSize(firstPositionOfSpanIndex)
                    val slotMinimumHeight =
                        if (renderingOptions.hasPaddingAt(spanIndex)) {
                            DeviceInfo.dpToPixels(
                                applicationContext,
                                richMediaPaddingInDp.left + richMediaPaddingInDp.right
                            )
                        } else {
                            0
                        }
                    // Column boundaries are computed over the width left after this group's left
                    // and right padding in pixels.
                    val xCoordinates = computeSlotOffsets(targetParentWidth - slotMinimumHeight)
                    val requestedItemHeight =
                        if (spanSize == spanCount) {
                            // A slot covering every column takes the full width, with no padding
                            // or spacing subtracted.
                            targetParentWidth.toFloat()
                        } else {
                            xCoordinates[spanIndexOfSpanIndex + spanSize]
                                .minus(xCoordinates[spanIndexOfSpanIndex])
                                .minus((spanCount - 1) * itemSpacing / spanCount.toFloat())
                        }

                    // Each group's height is truncated to whole pixels before it is added.
                    spanHeight += (requestedItemHeight / getAspectRatio(firstPositionOfSpanIndex)).toInt()
                }

                // In this layout, line spacing falls between span groups rather than between
                // spans.
                spanHeight + paddingVertical + lineSpacing * (spanGroupCount - 1)
            }
        }
    }

    /**
     * Returns spanCount + 1 cumulative boundaries starting at 0. An odd total is first reduced by
     * one. The remainder of dividing by spanCount is then handed out one extra pixel per span:
     * total 10 with spanCount 3 gives widths 3, 3, 4 and offsets 0, 3, 6, 10, while total 14 with
     * spanCount 4 gives offsets 0, 3, 7, 10, 14.
     */
    fun computeSlotOffsets(totalSpace: Int): List<Int> {
        val totalWidth = if (totalSpace % 2 != 0) totalSpace - 1 else totalSpace
        val leftovers = List(spanCount + 1) { 0 }.toMutableList()

        val spanWidth = (totalWidth / spanCount.toFloat()).toInt()
        val remainder = totalWidth % spanCount
        var diff = 0

        // Spread the remainder over the spans, one extra pixel at a time
        for (widthIndex in 1..spanCount) {
            // diff grows by the remainder at each step and drops by spanCount whenever a span
            // takes the extra pixel, so the extra pixels are spaced across the spans instead of
            // bunched at the start.
            diff += remainder
            val width = if (diff > 0 && spanCount - diff < remainder) {
                diff -= spanCount
                spanWidth + 1
            } else {
                spanWidth
            }

            leftovers[widthIndex] = leftovers[widthIndex - 1] + width
        }

        return leftovers
    }

    /**
     * Returns the template slot for a position, creating and caching it on first use. It first
     * compares the parent's current measured size with sizeKey and drops all cached slots after a
     * resize. A failed creation is not cached, so the next call tries again.
     */
    fun resolveSlot(position: Int): SlotNativeTemplateView.AspectRatioCase? {
        val parent = parentRef.get()
        val key = "${parent?.measuredWidth}-${parent?.measuredHeight}"
        if (key != sizeKey) {
            sizeKey = key
            slotCache.clear()
        }
        if (slotCache.indexOfKey(position) >= 0) {
            return slotCache.get(position)
        }
        if (parent != null) {
            val slot = items[position].createTemplateSlot(parent)
            if (slot != null) {
                slotCache.append(position, slot)
                return slot
            }
        }
        return null
    }

    /**
     * Reads the cache only and never creates a slot, so it returns null for any position
     * resolveSlot has not filled since the last resize.
     */
    @Synchronized
    fun getCachedSlot(position: Int): SlotNativeTemplateView.AspectRatioCase? =
        if (slotCache.indexOfKey(position) >= 0) slotCache.get(position) else null

    /**
     * Slots with a fixed-aspect layout use the resolved slot's aspect ratio, falling back to the
     * measurer's ratio when the slot cannot be resolved; other slots use the measurer's ratio
     * directly. This call can fill slotCache through resolveSlot.
     */
    @Synchronized
    fun getAspectRatio(position: Int) =
        if (items[position].getSlotLayout().isFixedAspect()) {
            resolveSlot(position)?.aspectRatio ?: measurer.getItemRatio(position)
        } else {
            measurer.getItemRatio(position)
        }

    /**
     * Divides by the gcd before multiplying, which keeps the intermediate value smaller; lcm(12,
     * 18) is 12 / 6 * 18 = 36.
     */
    fun lcm(firstNumber: Long, secondNumber: Long): Long {
        return firstNumber / gcd(firstNumber, secondNumber) * secondNumber
    }

    /**
     * Computes the size of each slot for the given bounds.
     */
    fun measureSizes(
        parent: ViewGroup,
        maxWidth: Int,
        maxHeight: Int,
        expectedHeight: Int,
        richMediaPaddingInDp: Rect,
    ): List<SizeF> {
        val paddingHorizontal = parent.paddingRight + parent.paddingLeft
        val paddingVertical = parent.paddingBottom + parent.paddingTop
        val targetParentWidth = maxWidth - paddingHorizontal

        // Free aspect ratios fit by width unless a real height limit is exceeded. Fixed-aspect
        // rows always fit by height, and fixed-aspect columns always fit by width.
        val sizes = if (!hasFixedAspect) {
            // A max height of -1 means no limit
            if (maxHeight != -1 &&
                expectedHeight > maxHeight
            ) {
                // Expected height exceeds the limit — fit by height instead
                layoutForHeight(
                    maxHeight - paddingVertical,
                    targetParentWidth,
                    richMediaPaddingInDp
                )
            } else {
                layoutForWidth(targetParentWidth, richMediaPaddingInDp)
            }
        } else {
            when (layoutOrientation()) {
                Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                    // With no limit (-1), the caller's expected height becomes the target height.
                    val targetHeight = if (maxHeight == -1)
                        expectedHeight else maxHeight
                    val targetParentHeight = targetHeight - paddingVertical
                    layoutForHeight(targetParentHeight, targetParentWidth, richMediaPaddingInDp)
                }

                Orientation.VERTICAL -> {
                    layoutForWidth(targetParentWidth, richMediaPaddingInDp)
                }
            }
        }
        return sizes
    }

    /**
     * Fits every slot into the given width and returns one SizeF per item in position order, also
     * storing the list in slotSizes.
     */
    fun layoutForWidth(
        totalWidth: Int,
        richMediaPaddingInDp: Rect
    ): MutableList<SizeF> {
        return when (layoutOrientation()) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                var sum = 0f
                var widthSpanSum = 0f
                for (spanIndex in 0 until spanGroupCount) {
                    val positionInSpanIndex = findFirstPositionOfSpanGroup(spanIndex)
                    val spanSize = getSpanSize(positionInSpanIndex)
                    val slotAspectRatio = getAspectRatio(positionInSpanIndex)
                    val slotMinimumHeight = if (renderingOptions.hasPaddingAt(spanIndex)) {
                        DeviceInfo.dpToPixels(
                            applicationContext,
                            richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                        ) / spanCount
                    } else {
                        0
                    }
                    sum += (lineSpacing * (spanSize - 1) - slotMinimumHeight * spanSize) * slotAspectRatio
                    widthSpanSum += spanSize * slotAspectRatio
                }
                // This is the same solve as in measureHeight: the common span height that makes
                // all row widths plus item spacing fill totalWidth.
                val spanHeightForSpanCount = (totalWidth
                        - itemSpacing * (spanGroupCount - 1)
                        - sum) / widthSpanSum
                val sizes = mutableListOf<SizeF>()

                for (index in 0 until itemCount) {
                    val spanSize = getSpanSize(index)
                    val aspectRatio = getAspectRatio(index)
                    val spanGroupIndex = getSpanGroupIndex(index)

                    // In a padded group, the padding is removed from the total row height before
                    // it is split back into spans.
                    val requestedHeight = if (renderingOptions.hasPaddingAt(spanGroupIndex)) {
                        spanHeightForSpanCount.times(spanCount)
                            .minus(
                                DeviceInfo.dpToPixels(
                                    applicationContext,
                                    richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                                )
                            )
                            .div(spanCount)
                    } else {
                        spanHeightForSpanCount
                    }
                    // The slot's height covers spanSize rows plus the line spacing between them,
                    // and its width follows from the aspect ratio. Span height 100, span size 2
                    // and line spacing 8 give a height of 208, and with ratio 1.5 a width of 312.
                    val requestedWidth = requestedHeight * spanSize + (spanSize - 1) * lineSpacing
                    sizes.add(
                        SizeF(
                            aspectRatio * requestedWidth,
                            requestedWidth
                        )
                    )
                }
                sizes
            }

            Orientation.VERTICAL -> {
                // Each slot's width comes from column boundaries over the width left after its
                // group's padding, and its height is that width divided by the aspect ratio. The
                // boundaries are recomputed for every item.
                val sizes = mutableListOf<SizeF>()
                for (index in 0 until itemCount) {
                    val columnIndex = getSpanIndex(index)
                    val spanSize = getSpanSize(index)
                    val spanGroupIndex = getSpanGroupIndex(index)
                    val aspectRatio = getAspectRatio(index)

                    val slotMinimumWidth = if (renderingOptions.hasPaddingAt(spanGroupIndex)) {
                        DeviceInfo.dpToPixels(
                            applicationContext,
                            richMediaPaddingInDp.left + richMediaPaddingInDp.right
                        )
                    } else {
                        0
                    }

                    val offsets = computeSlotOffsets(totalWidth - slotMinimumWidth)

                    val requestedWidth =
                        if (spanSize == spanCount) {
                            totalWidth.toFloat()
                        } else {
                            offsets[columnIndex + spanSize]
                                .minus(offsets[columnIndex])
                                .minus((spanCount - 1) * itemSpacing / spanCount.toFloat())
                        }

                    sizes.add(
                        SizeF(
                            requestedWidth,
                            requestedWidth / aspectRatio
                        )
                    )
                }
                sizes
            }
        }.also {
            slotSizes = it
        }
    }

    /**
     * Fits every slot into the given height and returns one SizeF per item in position order, also
     * storing the list in slotSizes.
     */
    fun layoutForHeight(
        totalHeight: Int,
        totalWidth: Int,
        richMediaPaddingInDp: Rect
    ): MutableList<SizeF> {
        return when (layoutOrientation()) {
            // Rows mirror the column case of layoutForWidth: row boundaries split the height, and
            // a slot's height covers its rows minus its share of the line spacing.
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                val sizes = mutableListOf<SizeF>()
                for (index in 0 until itemCount) {
                    val columnIndex = getSpanIndex(index)
                    val spanSize = getSpanSize(index)
                    val spanGroupIndex = getSpanGroupIndex(index)
                    val aspectRatio = getAspectRatio(index)

                    // The group's full top and bottom padding in pixels is removed before the rows
                    // are split.
                    val slotMinimumHeight = richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                    val spanHeight = if (renderingOptions.hasPaddingAt(spanGroupIndex)) {
                        DeviceInfo.dpToPixels(applicationContext, slotMinimumHeight)
                    } else {
                        0
                    }
                    val rows =
                        computeSlotOffsets(totalHeight - spanHeight)

                    val requestedHeight =
                        if (spanSize == spanCount) {
                            totalHeight.toFloat()
                        } else {
                            rows[columnIndex + spanSize]
                                .minus(rows[columnIndex])
                                .minus((spanCount - 1) * lineSpacing / spanCount.toFloat())
                        }

                    // Full-width layouts take the whole width; others derive it from the aspect ratio
                    val widthSize = if (renderingOptions.usesFullWidth()) {
                        totalWidth.toFloat()
                    } else {
                        requestedHeight * aspectRatio
                    }

                    sizes.add(SizeF(widthSize, requestedHeight))
                }
                sizes
            }

            Orientation.VERTICAL -> {
                // Aspect ratios are scaled by 1000 and truncated to integers, so their least
                // common multiple lets the solve below run in Long arithmetic. A ratio below 0.001
                // becomes 0, which makes gcd or the division below throw ArithmeticException.
                val lcm =
                    (0 until spanGroupCount).map { index ->
                        val positionInSpanIndex = findFirstPositionOfSpanGroup(index)
                        val aspectRatio = getAspectRatio(positionInSpanIndex)
                        (aspectRatio * 1000).toLong()
                    }.let {
                        lcmOf(it)
                    }
                var sum1 = 0L
                var sum2 = 0L
                for (index in 0 until spanGroupCount) {
                    val positionInSpanIndex = findFirstPositionOfSpanGroup(index)
                    val spanSize = getSpanSize(positionInSpanIndex)
                    val aspectRatio = getAspectRatio(positionInSpanIndex)
                    // ratio is roughly lcm divided by the group's scaled ratio, so multiplying it
                    // by 1000 gives weights proportional to 1 / aspectRatio.
                    val ratio = lcm / (aspectRatio * 1000).toLong()
                    val targetMinimumWidth = if (renderingOptions.hasPaddingAt(index)) {
                        DeviceInfo.dpToPixels(
                            applicationContext,
                            richMediaPaddingInDp.left + richMediaPaddingInDp.right
                        ) / spanCount
                    } else {
                        0
                    }

                    sum1 += (itemSpacing * (spanSize - 1) - targetMinimumWidth * spanSize) * ratio * 1000
                    sum2 += ratio * spanSize * 1000
                }
                // Solves for the common span width w. The group heights, plus the line spacing,
                // must add up to totalHeight; each group's height is spanSize widths plus item
                // spacing, minus padding, divided by the aspect ratio. For one group with span
                // size 1, ratio 2.0, no padding and height 300: lcm is 2000, sum1 is 0, sum2 is
                // 1000 and w is 600.
                val spanWidthForSpanCount =
                    ((totalHeight
                            - lineSpacing * (spanGroupCount - 1))
                            * lcm
                            - sum1) / sum2.toFloat()
                val sizes = mutableListOf<SizeF>()
                for (index in 0 until itemCount) {
                    val spanSize = getSpanSize(index)
                    val aspectRatio = getAspectRatio(index)
                    val spanGroupIndex = getSpanGroupIndex(index)

                    val requestedWidth = if (renderingOptions.hasPaddingAt(spanGroupIndex)) {
                        spanWidthForSpanCount.times(spanCount)
                            .minus(
                                DeviceInfo.dpToPixels(
                                    applicationContext,
                                    richMediaPaddingInDp.left + richMediaPaddingInDp.right
                                )
                            )
                            .div(spanCount)
                    } else {
                        spanWidthForSpanCount
                    }
                    // The slot's width spans spanSize columns plus the item spacing between them,
                    // and its height is that width divided by the aspect ratio.
                    val requestedHeight =
                        requestedWidth * spanSize + (spanSize - 1) * itemSpacing
                    sizes.add(SizeF(requestedHeight, requestedHeight / aspectRatio))
                }
                sizes
            }
        }.also {
            slotSizes = it
        }
    }

    /**
     * Applies lcm across the list from left to right; an empty list throws
     * IndexOutOfBoundsException at input[0].
     */
    fun lcmOf(input: List<Long>): Long {
        var ret = input[0];
        for (i in 1 until input.size) {
            ret = lcm(ret, input[i])
        }
        return ret
    }

    /**
     * Euclid's algorithm, by recursion: gcd(12, 18) goes to gcd(18, 12), then to gcd(12, 6), which
     * returns 6. A second argument of 0 makes the remainder throw ArithmeticException.
     */
    fun gcd(firstNumber: Long, secondNumber: Long): Long {
        val remainder = firstNumber % secondNumber
        return if (remainder != 0L) {
            gcd(secondNumber, remainder)
        } else {
            secondNumber
        }
    }
}
