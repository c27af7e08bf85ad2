/*
 * Applies the same rule as BottomSpacingDecoration: a bottom gap from getDimenSizeFromPixel with
 * 12.0f for every row, or 80.0f for the bound adapter's final row.
 */
package app.download.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.getDimenSizeFromPixel

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildViewHolder(view)
        // Index of the final row, so 6 rows give 5; no bound adapter gives -1.
        val itemCount = (position.bindingAdapter?.itemCount  ?: 0)-1
        // The last item gets a larger bottom gap
        if (position.bindingAdapterPosition != itemCount) {
            outRect.bottom = getDimenSizeFromPixel(view.resources,12.0f)
        }else {
            outRect.bottom = getDimenSizeFromPixel(view.resources,80.0f)
        }
    }
}
