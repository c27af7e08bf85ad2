/*
 * A FrameLayout that clips its children to a rectangle with rounded top corners and square bottom
 * corners. The radius is held in dp, read from XML or set in code, and converted to pixels
 * whenever the clip path is rebuilt. The path is rebuilt on each size change and each radius
 * change, and dispatchDraw applies it only while the children draw.
 */
package com.selrelix.zenneto.ui.common.adpopcon

import com.selrelix.zenneto.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

class TopRoundedAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 상단 모서리 반지름 (dp 단위) */
    private var topCornerRadius = 20f

    private val clipPath = Path()
    private val clipRect = RectF()

    init {
        // XML 속성 읽기
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TopRoundedAdContainer)
            val density = context.resources.displayMetrics.density
            // getDimension returns pixels, so dividing by density stores dp; for example, 40px at
            // density 2 gives 20dp.
            topCornerRadius = typedArray.getDimension(
                0, // 반지름 속성 인덱스
                20f * density // 기본값 dp
            ) / density
            typedArray.recycle()
        }

        setWillNotDraw(false)
    }

    fun setTopCornerRadius(radiusDp: Float) {
        topCornerRadius = radiusDp
        updateCornerPath()
        invalidate()
    }

    private fun updateCornerPath() {
        // For example, 20dp at density 3 gives 60px for each top corner.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            topCornerRadius,
            context.resources.displayMetrics
        )

        clipPath.reset()

        // Uses the current width and height, so the path is only correct after layout;
        // onSizeChanged keeps it in step.
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())

        // 상단만 둥근 모서리 추가
        clipPath.addRoundRect(
            clipRect,
            floatArrayOf(
                radius, radius, radius, radius,  // 왼쪽 상단, 오른쪽 상단
                0f, 0f,  // 오른쪽 하단
                0f, 0f   // 왼쪽 하단
            ),
            Path.Direction.CW
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // save and restore confine the clip to child drawing, so the canvas is unclipped for
        // whatever draws after.
        canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the path so the clip follows the new bounds.
        updateCornerPath()
    }


}
