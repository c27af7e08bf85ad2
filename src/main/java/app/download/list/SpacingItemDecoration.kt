/*
 * Insets each item by its adapter position: even positions after the first get a right inset, odd
 * positions get a left inset, and the last item gets a larger bottom gap than the rest.
 */
package app.download.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.getDimenSizeFromPixel

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var viewHolder : RecyclerView.ViewHolder = parent.getChildViewHolder(view)
        var itemCount : Int = 0
        // Without a bound adapter itemCount stays 0, so no position equals itemCount-1 and every
        // item gets the 20 bottom gap.
        viewHolder.bindingAdapter?.let{
            itemCount = it.itemCount
        }
        var position : Int = viewHolder.bindingAdapterPosition
        val res = view.resources
        // Example: position 0 gets no side inset, 2 gets a right one and 3 a left one.
        if (position % 2 == 0) {
            if(position != 0) {
                // right
                outRect.right += getDimenSizeFromPixel(res, 20.0f)
            }
        } else {
            // left
            outRect.left += getDimenSizeFromPixel(res, 20.0f)
        }

        if(position != (itemCount-1)) {
            outRect.bottom = getDimenSizeFromPixel(res, 20.0f)
        } else {
            outRect.bottom = getDimenSizeFromPixel(res, 70.0f)
        }
    }


}
