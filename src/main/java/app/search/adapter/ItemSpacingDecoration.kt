/*
 * Gives each item a 15 px top and bottom offset, but the last item of its binding adapter gets a
 * bottom offset from getDimenSizeFromPixel(80F) instead.
 */
package app.search.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.getDimenSizeFromPixel

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = 15

        val holder = parent.getChildViewHolder(view)
        val itemTotalCount = holder.bindingAdapter?.itemCount ?: 0
        // Positions count within the binding adapter, so inside a ConcatAdapter each sub-adapter's
        // last row counts as last. With no binding adapter the count is 0 and the position is
        // NO_POSITION (-1), so the view takes the last-item branch.
        val currentPosition = holder.bindingAdapterPosition

        val resources = view.resources

        outRect.top = spacing

        // The last item gets extra bottom space.
        if (currentPosition == itemTotalCount - 1) {
            outRect.bottom = resources.getDimenSizeFromPixel(80F)
        } else {
            outRect.bottom = spacing
        }
    }

}
