/*
 * Sizes and places the visible children in rows of equal cells. setButtonHeight and setLayoutMode
 * store the row height and the mode and ask for a new layout. onMeasure and onLayout each work out
 * the column count again from the mode and the children that are not GONE. calculateHeight gives
 * the height for a column count the caller picks. GONE children take no cell, so the others close
 * up in order.
 */
package com.naver.gfpsdk.internal.mediation.nda.admute

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays out the ad mute buttons in a grid of equal cells. Here the layout mode is the number of
 * columns (1 or 2); any other mode puts every button in one row.
 */
internal class AdMuteButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var buttonHeight = 0
    /**
     * Starts at 1, one column, until setLayoutMode is called.
     */
    private var buttonLayoutMode = 1

    fun setButtonHeight(height: Float) {
        // The fraction is dropped, so 40.7f gives rows 40 pixels high.
        buttonHeight = height.toInt()
        requestLayout()
    }

    /**
     * Overrides ViewGroup's own layout mode: the value is kept only here and super is not called,
     * so for this view the mode means the column choice.
     */
    override fun setLayoutMode(mode: Int) {
        buttonLayoutMode = mode
        requestLayout()
    }

    override fun getLayoutMode(): Int = buttonLayoutMode

    /**
     * The height that the buttons take in the given number of columns.
     */
    fun calculateHeight(columns: Int): Float = rowCount(columns) * buttonHeight.toFloat()

    private val visibleChildren: List<View>
        get() = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }

    /**
     * Mode 2 with 5 visible buttons gives 2 columns. Mode 0 with 5 gives 5 columns in one row.
     * Mode 0 with none gives 1, so the divisions below never divide by zero.
     */
    private fun columnCount(): Int =
        if (buttonLayoutMode == 1 || buttonLayoutMode == 2) buttonLayoutMode else maxOf(1, visibleChildren.size)

    private fun rowCount(columns: Int): Int {
        val count = visibleChildren.size
        // Rounds up: 5 buttons in 2 columns give (5 + 1) / 2 = 3 rows. No visible buttons give 0
        // rows, and so zero height.
        return if (count == 0) 0 else (count + columns - 1) / columns
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val columns = columnCount()
        // Integer division: 1001 pixels in 2 columns give cells of 500, leaving one pixel unused
        // at the right.
        val cellWidth = width / columns
        visibleChildren.forEach {
            it.measure(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY)
            )
        }
        // The height in heightMeasureSpec is not consulted; the view is always rows times button
        // height tall.
        setMeasuredDimension(width, rowCount(columns) * buttonHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val columns = columnCount()
        // Uses the bounds the parent gave rather than the measured width.
        val cellWidth = (r - l) / columns
        visibleChildren.forEachIndexed { index, child ->
            val left = (index % columns) * cellWidth
            // Index 3 in 2 columns lands in column 1 of row 1: left is one cell width, top is one
            // button height.
            val top = (index / columns) * buttonHeight
            child.layout(left, top, left + cellWidth, top + buttonHeight)
        }
    }
}
