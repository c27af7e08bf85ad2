/*
 * Computes span-based cell sizes for a grid of SizeF items, measured relative to the total span
 * extents. Construction derives a per-span unit length from the largest item across spans, then
 * cumulative offsets from the largest item in each span group. All the getters read only those two
 * results.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.util.SizeF
import ad.core.ItemDecoration
import ad.core.Orientation

class SpanSizeCalculator(
    renderingOptions: ItemDecoration,
    items: List<SizeF>
) : SpanIndexer<SizeF>(renderingOptions, items), SpanMetrics {
    /**
     * The length of one span: the largest cross-axis item size divided by that item's span size.
     */
    private var unitSize = 0f

    // 각 span group 의 누적 시작 위치 (마지막 값은 전체 길이)
    private val offsets = MutableList(spanGroupCount + 1) { 0f }

    override fun measureSpanWidth(spanSize: Int): Float {
        return getSpanWidthOffset(spanSize) / firstSpanHeight
    }

    override fun measureSpanHeight(spanGroupIndex: Int): Float {
        return getSpanHeightOffset(spanGroupIndex) / firstSpanWidth
    }

    /**
     * Example: with unitSize 50, span size 2 and a group length of 80, horizontal orientations
     * give 80 / 100 = 0.8.
     */
    fun getItemRatio(position: Int): Float {
        val spanSize = getSpanSize(position)
        val spanGroupIndex = getSpanGroupIndex(position)
        val spanWidthOffset = getSpanWidthOffset(spanSize)
        val spanHeightOffset = getSpanHeightOffset(spanGroupIndex)
        return when (renderingOptions.orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                spanHeightOffset / spanWidthOffset
            }

            Orientation.VERTICAL -> {
                spanWidthOffset / spanHeightOffset
            }
        }
    }

    override val firstSpanHeight: Float
        get() = unitSize * spanCount

    /**
     * The total length of all span groups, since offsets[0] stays 0.
     */
    override val firstSpanWidth: Float
        get() = offsets[spanGroupCount] - offsets[0]

    override fun getSpanWidthOffset(spanSize: Int): Float {
        return unitSize * spanSize
    }

    override fun getSpanHeightOffset(spanGroupIndex: Int): Float {
        return offsets[spanGroupIndex + 1] - offsets[spanGroupIndex]
    }

    /**
     * Example: vertical items with widths 100 and 300 and span sizes 1 and 2 find the max 300 at
     * index 1, so unitSize is 150.
     */
    private fun computeUnitSize() {
        var max = 0f
        var index = 0
        items.forEachIndexed { i, item ->
            val size = when (renderingOptions.orientation) {
                Orientation.HORIZONTAL,
                Orientation.HORIZONTAL_LINE -> item.height
                Orientation.VERTICAL -> item.width
            }
            if (max < size) {
                index = i
                max = size
            }
        }
        unitSize = max / getSpanSize(index)
    }

    /**
     * Example: horizontal, with group 0 holding widths 40 and 60 and group 1 holding 50, this
     * gives offsets 0, 60, 110.
     */
    private fun computeOffsets() {
        val maxSpanGroupSizes = MutableList(spanGroupCount) { 0f }
        items.forEachIndexed { index, item ->
            val spanGroupIndex = getSpanGroupIndex(index)
            val maxSpanGroupSize = maxSpanGroupSizes[spanGroupIndex]
            val spanGroupSize = when (renderingOptions.orientation) {
                Orientation.HORIZONTAL,
                Orientation.HORIZONTAL_LINE -> item.width
                Orientation.VERTICAL -> item.height
            }
            if (spanGroupSize > maxSpanGroupSize) {
                maxSpanGroupSizes[spanGroupIndex] = spanGroupSize
            }
        }
        var x = 0f
        for (i in maxSpanGroupSizes.indices) {
            x += maxSpanGroupSizes[i]
            offsets[i + 1] = x
        }
    }

    init {
        computeUnitSize()
        computeOffsets()
    }
}
