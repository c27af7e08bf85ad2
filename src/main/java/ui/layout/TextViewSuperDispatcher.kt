/*
 * Adapts a NasTextView to the measure and child-draw dispatcher interfaces by forwarding each call
 * to the view's superOnMeasure and superDispatchDraw.
 */
package ui.layout

import android.graphics.Canvas
import com.naver.ads.ui.NasTextView

internal class TextViewSuperDispatcher(
    private val view: NasTextView
) : SuperMeasureDispatcher, SuperDispatchDrawDispatcher {

    override fun dispatchDraw(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
