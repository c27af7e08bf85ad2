/*
 * Open subclass of the sealed OrientedAdParam that adds nothing, so isWideItem stays false.
 */
package ad.core

open class FixedOrientationAdParam(
    orientation: Orientation,
    horizontalSpacing: Float,
    verticalSpacing: Float,
    spanCount: Int
) : OrientedAdParam(orientation, horizontalSpacing, verticalSpacing, spanCount) {

}
