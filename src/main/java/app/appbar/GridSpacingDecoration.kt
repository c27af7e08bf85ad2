/*
 * Adds even gaps between grid items from a span count and a spacing in dp, which is converted to
 * pixels by the screen density.
 */
package app.appbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Float,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        val density = view.context.resources.displayMetrics.density
        val spacing = (spacing * density).roundToInt()

        if (includeEdge) {
            // Example: with 3 spans and 30 px, column 1 gets left 30-30/3=20 and right 2*30/3=20,
            // and each column's left plus the previous column's right equals 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Without edges, the outer sides get no gap and only rows after the first get a top
            // gap.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
