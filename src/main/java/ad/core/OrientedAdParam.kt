/*
 * Sealed base that fixes ItemDecoration's excluded flag to true and reports no position as a wide
 * item.
 */
package ad.core

sealed class OrientedAdParam(
    orientation: Orientation,
    horizontalSpacing: Float,
    verticalSpacing: Float,
    spanCount: Int
) : ItemDecoration(orientation, horizontalSpacing, verticalSpacing, spanCount, true) {

    override fun isWideItem(position: Int): Boolean {
        return false;
    }
}
