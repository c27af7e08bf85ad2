/*
 * Adds horizontal spacing around RecyclerView items: the item at binding-adapter position 0 gets a
 * left offset from getDimenSizeFromPixel(res, 20f), the last item a right offset from 20f, and
 * every other item a right offset from 16f.
 */
package app.podcast

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.getDimenSizeFromPixel

/**
 * RecyclerView 아이템 간 좌우 여백을 적용하는 데코레이션
 * 첫 번째와 마지막 아이템에 대해 특수 마진 처리 가능
 */
class HorizontalSpacingItemDecoration:RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val res = view.resources
        val holder = parent.getChildViewHolder(view)
        val adapter = holder?.bindingAdapter


        adapter?.let {
            val itemCount = it.itemCount
            val position = holder?.bindingAdapterPosition

            when (position) {
                0 -> {
                    outRect.left = getDimenSizeFromPixel(res, 20f)
                }
            }


            // Checked apart from the first when, so a one-item list gets both 20f edges; a null or
            // NO_POSITION (-1) position falls to the 16f branch.
            when (position) {
                itemCount - 1 -> {
                    outRect.right = getDimenSizeFromPixel(res, 20f)
                }
                else -> outRect.right = getDimenSizeFromPixel(res, 16f)
            }
        }
    }
}
