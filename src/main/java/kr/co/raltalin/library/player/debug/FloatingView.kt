/*
 * Draggable TextView that turns its own touch events into drag callbacks. It registers itself as
 * its own touch listener and tracks the last raw screen position. On each move it reports the
 * change since the previous event to a DragCallback, and on release it reports the absolute
 * position. The gesture detector also sees every event, but its listener adds no handling.
 */
package kr.co.raltalin.library.player.debug

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat

class FloatingView @JvmOverloads constructor(
    mContext: Context,
    mAttributeSet: AttributeSet? = null,
    mDefValue: Int = 0
) : TextView(mContext, mAttributeSet, mDefValue), View.OnTouchListener {

    private val gestureListener: GestureDetector.SimpleOnGestureListener
    private val gestureDetector: GestureDetectorCompat

    private var lastX = 0
    private var lastY = 0

    private var callback: DragCallback? = null

    init {
        setOnTouchListener(this)

        gestureListener = GestureListener()
        gestureDetector = GestureDetectorCompat(context, gestureListener)
    }

    // Reports movement deltas while dragging and the raw position on release.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        gestureDetector.onTouchEvent(event)

        // A null event yields action -1 and falls through to the default touch handling.
        val action = event?.action ?: -1
        // Raw screen coordinates keep the deltas independent of the view's own position: a down at
        // (100,200) then a move to (110,195) gives onDrag(10,-5), and the next move is measured
        // from (110,195).
        val x = event?.rawX?.toInt() ?: 0
        val y = event?.rawY?.toInt() ?: 0

        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x
            lastY = y
            return true
        } else if (action == MotionEvent.ACTION_UP) {

            callback?.onDragEnd(x, y)
            return true
        } else if (action == MotionEvent.ACTION_MOVE) {
            val tempX = x - lastX
            val tempY = y - lastY

            lastX = x
            lastY = y

            callback?.onDrag(tempX, tempY)
            return true
        }

        return super.onTouchEvent(event)
    }

    fun setCallback(callback: DragCallback?) {
        this.callback = callback
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(event: MotionEvent?): Boolean {

            return false
        }
    }

    interface DragCallback {
        fun onDrag(x: Int, y: Int)
        fun onDragEnd(x: Int, y: Int)
    }
}
