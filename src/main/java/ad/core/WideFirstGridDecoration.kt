/*
 * Three-column grid parameters where position 0 spans all three columns and position 1 counts as
 * wide.
 */
package ad.core

class WideFirstGridDecoration(
	orientation: Orientation
) : ConfigurableOrientationAdParam(
	orientation = orientation,
	horizontalSpacing = 8f,
	verticalSpacing = 11f,
	spanCount = 3,
	excluded = false
) {

	override val Int.spanSize: Int
		get() = when {
			this == 0 -> 3
			else -> 1
		}

	/**
	 * Because excluded is false, hasOffset returns true for position 1 only.
	 */
	override fun isWideItem(position: Int): Boolean {
		return position == 1
	}
}
