package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.absoluteValue

/**
 * Wraps a horizontally scrolling child that sits inside a ViewPager2 or another horizontal scroller: while the
 * child can still scroll the way the finger moves, the parents are kept from taking the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    private fun childCanScroll(delta: Float): Boolean {
        val child = if (childCount > 0) getChildAt(0) else return false
        return child.canScrollHorizontally(if (delta < 0) 1 else -1)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                    // A vertical move, or a horizontal one the child can't follow, goes to the parents.
                    val horizontal = dx.absoluteValue > dy.absoluteValue
                    parent.requestDisallowInterceptTouchEvent(horizontal && childCanScroll(dx))
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
