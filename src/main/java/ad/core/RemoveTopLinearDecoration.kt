/*
 * Single-span list parameters with a horizontal spacing of 8 and no vertical spacing, which drop
 * only the top padding from the options.
 */
package ad.core

class RemoveTopLinearDecoration(
	orientation: Orientation
) : FixedOrientationAdParam(
	orientation = orientation,
	horizontalSpacing = 8f,
	verticalSpacing = 0f,
	spanCount = 1
) {

	override val padding: ItemDecoration.RemovePadding =
		ItemDecoration.RemovePadding(top = true)
}
