/*
 * Base parameters for decorating an ad list: orientation, spacing, span count and an exclusion
 * flag, plus hooks that subclasses override. Subclasses override isWideItem, spanSize and padding,
 * and hasOffset combines the wide-item hook with the exclusion flag.
 */
package ad.core

import android.graphics.Rect

abstract class ItemDecoration(
	val orientation: Orientation,
	val horizontalSpacing: Float,
	val verticalSpacing: Float,
	val spanCount: Int,
	val excluded: Boolean
) {

	/**
	 * Nothing in this class sets this, so isEnabled stays false unless a subclass overrides it.
	 */
	private var enabled: Boolean = false

	open val padding: RemovePadding = RemovePadding.none

	open val isEnabled
		get() = enabled

	open fun isWideItem(position: Int): Boolean = false

	/**
	 * Each position spans one column unless a subclass overrides this.
	 */
	open val Int.spanSize: Int get() = 1

	/**
	 * True only for items a subclass marks as wide, and only while the decoration is not excluded.
	 */
	fun hasOffset(position: Int): Boolean {
		return !excluded && isWideItem(position)
	}

	data class RemovePadding(
		val left: Boolean = false,
		val top: Boolean = false,
		val right: Boolean = false,
		val bottom: Boolean = false
	) {
		companion object {
			private val NONE: RemovePadding = RemovePadding()

			private val HORIZONTAL: RemovePadding = RemovePadding(
				left = true,
				right = true
			)

			val horizontal: RemovePadding
				get() = HORIZONTAL

			val none: RemovePadding
				get() = NONE
		}

		/**
		 * Builds a new Rect and zeroes each side flagged for removal; for example, horizontal
		 * applied to (4,2,4,2) gives (0,2,0,2).
		 */
		fun applyTo(richMediaPaddingInOption: Rect): Rect =
			Rect().also {
				it.left = left.resolve(richMediaPaddingInOption.left)
				it.top = top.resolve(richMediaPaddingInOption.top)
				it.right = right.resolve(richMediaPaddingInOption.right)
				it.bottom = bottom.resolve(richMediaPaddingInOption.bottom)
			}

		// A removed side gets no padding; otherwise the given size is kept.
		fun Boolean.resolve(size: Int): Int = when (this) {
			true -> 0
			else -> size
		}

	}
}
