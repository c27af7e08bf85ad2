/*
 * Adapts a NasFrameLayout to the measure and child-draw dispatcher interfaces by forwarding each
 * call to the layout's superOnMeasure and superDispatchDraw.
 */
package ui.layout

import android.graphics.Canvas
import com.naver.ads.ui.NasFrameLayout

internal class FrameLayoutSuperDispatcher(
    private val layout: NasFrameLayout
) : SuperMeasureDispatcher, SuperDispatchDrawDispatcher {

    override fun dispatchDraw(canvas: Canvas) {
        layout.superDispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        layout.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
