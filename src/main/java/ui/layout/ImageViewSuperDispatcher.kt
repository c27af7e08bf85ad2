/*
 * Adapts a NasImageView to the measure and child-draw dispatcher interfaces by forwarding each
 * call to the view's superOnMeasure and superDispatchDraw.
 */
package ui.layout

import android.graphics.Canvas
import com.naver.ads.ui.NasImageView

internal class ImageViewSuperDispatcher(
    private val view: NasImageView
) : SuperMeasureDispatcher, SuperDispatchDrawDispatcher {

    override fun dispatchDraw(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
