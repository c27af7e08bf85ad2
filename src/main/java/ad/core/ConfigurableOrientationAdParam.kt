/*
 * Passes orientation, spacings, span count and an excluded flag (true by default) straight to
 * ItemDecoration.
 */
package ad.core

open class ConfigurableOrientationAdParam(
    orientation: Orientation,
    horizontalSpacing: Float,
    verticalSpacing: Float,
    spanCount: Int,
    excluded: Boolean = true
) : ItemDecoration(orientation, horizontalSpacing, verticalSpacing, spanCount, excluded)
