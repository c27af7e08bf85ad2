/*
 * Keeps one oval dot per page in a centred horizontal row, painting the current dot white and 1.3
 * times larger and every other dot translucent at normal size. Each add appends a dot and repaints
 * at once through select without animation, so the first dot added becomes the selection. Later
 * select calls repaint all dots and animate the scale over 150 ms.
 */
package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of page dots: add(i) appends one dot per page, select(i) highlights the current page.
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays -1 until the first dot is added; after that it always names an existing dot, because
     * select ignores out-of-range positions.
     */
    var selectedPosition = -1
        private set

    val count: Int
        get() = childCount

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun add(index: Int) {
        val density = resources.displayMetrics.density
        // Dots are 6 dp wide with 3 dp on each side, so at density 2.0 a dot is 12 px with 6 px
        // margins.
        val size = (6 * density).toInt()
        val dot = View(context).apply {
            layoutParams = LayoutParams(size, size).apply {
                val margin = (3 * density).toInt()
                setMargins(margin, 0, margin, 0)
            }
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            tag = index
        }
        addView(dot)
        if (selectedPosition < 0) selectedPosition = 0
        select(selectedPosition, false)
    }

    @JvmOverloads
    fun select(position: Int, animate: Boolean = true) {
        if (position < 0 || position >= childCount) return
        selectedPosition = position
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            (dot.background as? GradientDrawable)?.setColor(if (i == position) Color.WHITE else COLOR_UNSELECTED)
            if (animate) {
                dot.animate().scaleX(if (i == position) 1.3f else 1f).scaleY(if (i == position) 1.3f else 1f).setDuration(150).start()
            } else {
                dot.scaleX = if (i == position) 1.3f else 1f
                dot.scaleY = dot.scaleX
            }
        }
    }

    companion object {
        private val COLOR_UNSELECTED = Color.parseColor("#66FFFFFF")
    }
}
