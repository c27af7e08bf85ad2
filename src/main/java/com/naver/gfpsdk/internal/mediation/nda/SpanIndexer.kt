/*
 * Precomputes span data for a non-empty item list from the span sizes and spanCount of the
 * ItemDecoration. For each position it stores the span index within its row and its span group
 * (row number), and it counts the items in each group. The init block fills the SparseIntArrays
 * once, and the get and find methods only read them. The compute methods walk from position 0 on
 * every call.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.core.ItemDecoration
import android.util.SparseIntArray
import app.concurrent.Preconditions

abstract class SpanIndexer<T>(
    protected val renderingOptions: ItemDecoration,
    protected val items: List<T>
) {
    protected val positionToSpanIndex = SparseIntArray()

    protected val positionToSpanGroup = SparseIntArray()

    protected val spanGroupItemCounts = SparseIntArray()

    protected val itemCount = items.size

    protected val spanOrientation = renderingOptions.orientation

    protected val spanCount = renderingOptions.spanCount

    protected val spanGroupCount: Int

    init {
        Preconditions.checkCollectionNotEmpty(items, "items")
        items.forEachIndexed { index, _ ->
            val spanIndex = computeSpanIndex(index)
            val spanGroup = computeSpanGroup(index)
            positionToSpanIndex.put(index, spanIndex)
            positionToSpanGroup.put(index, spanGroup)
            spanGroupItemCounts.put(spanGroup, spanGroupItemCounts.get(spanGroup, 0) + 1)
        }
        // Groups never decrease with position, so the last item's group plus one is the count:
        // sizes 1,2,1 with spanCount 2 end in group 2, giving 3.
        spanGroupCount = positionToSpanGroup[items.size - 1] + 1
    }

    fun getSpanGroupIndex(position: Int): Int {
        // Returns -1 for a position outside the list.
        return positionToSpanGroup[position, -1]
    }

    fun computeSpanGroup(position: Int): Int {
        // Walks the rows up to position and starts a new group when an item does not fit the rest
        // of the row: sizes 1,2,1 with spanCount 2 give 0, 1, 2.
        var group = 0
        var spanIndex = 0
        for (i in 0 until position) {
            val size = with(renderingOptions) { i.spanSize }
            if (spanIndex + size > renderingOptions.spanCount) {
                group++
                spanIndex = size
            } else {
                spanIndex += size
            }
        }
        val spanSize = with(renderingOptions) { position.spanSize }
        if (spanIndex + spanSize > renderingOptions.spanCount) group++
        return group
    }

    fun getSpanIndex(position: Int): Int {
        return positionToSpanIndex[position, -1]
    }

    /**
     * Adds up the sizes before position and wraps to 0 when a row is exactly full; an item that
     * does not fit what is left starts at 0. Sizes 1,1,1 with spanCount 2 give 0, 1, 0.
     */
    fun computeSpanIndex(position: Int): Int {
        val spanSize = with(renderingOptions) { position.spanSize }
        // A full-width item always starts a row.
        if (spanSize == renderingOptions.spanCount) {
            return 0
        }
        var spanIndex = 0
        for (i in 0 until position) {
            val size = with(renderingOptions) { i.spanSize }
            spanIndex += size
            if (spanIndex == renderingOptions.spanCount) spanIndex = 0
            else if (spanIndex > renderingOptions.spanCount) spanIndex = size
        }
        return if (spanIndex + spanSize <= renderingOptions.spanCount) spanIndex else 0
    }

    fun getSpanSize(position: Int): Int {
        return with(renderingOptions) { position.spanSize }
    }

    // 특정 spanIndex 값을 가지는 item의 position 찾기
    fun findPositionForSpanIndex(spanIndex: Int): Int {
        for (i in 0 until positionToSpanIndex.size()) {
            // Keys are the positions 0 until itemCount, so the first match is the lowest position
            // with that span index.
            if (positionToSpanIndex[i] == spanIndex) {
                return i
            }
        }
        return -1
    }

    // 특정 spanGroupIndex를 가지는 첫 번째 item의 position 찾기
    fun findFirstPositionOfSpanGroup(spanGroupIndex: Int): Int {
        var position = 0
        repeat(positionToSpanGroup.size() + 1) {
            // Positions are scanned upward, so the first match is the group's lowest position.
            if (positionToSpanGroup[position] == spanGroupIndex) {
                return position
            }
            ++position
        }
        return -1
    }

    fun getSpanGroupItemCount(spanGroupIndex: Int): Int {
        // A group with no entry reads as 0.
        return spanGroupItemCounts[spanGroupIndex]
    }

    // 특정 spanGroupIndex를 가지는 마지막 item의 position 찾기
    fun findLastPositionOfSpanGroup(spanGroupIndex: Int): Int {
        // Scanning downward returns the highest position in the group, or -1 when no position has
        // it.
        for (i in positionToSpanGroup.size() - 1 downTo 0) {
            if (positionToSpanGroup[i] == spanGroupIndex) {
                return i
            }
        }
        return -1
    }

}
