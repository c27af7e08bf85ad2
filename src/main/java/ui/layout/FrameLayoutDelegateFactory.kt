/*
 * Builds a CompositeViewDelegate for a NasFrameLayout. It uses two separate
 * FrameLayoutSuperDispatcher instances for measuring and child drawing, and CloseCallback(layout,
 * 27) for drawing. Each invoke returns a new delegate.
 */
package ui.layout

import com.naver.ads.ui.NasFrameLayout
import app.callback.CloseCallback

internal class FrameLayoutDelegateFactory(
    private val layout: NasFrameLayout
) : () -> CompositeViewDelegate {

    override fun invoke(): CompositeViewDelegate {
        val superMeasureDispatcher = FrameLayoutSuperDispatcher(layout)
        val superDrawDispatcher = CloseCallback(layout, 27)
        val superDispatchDrawDispatcher = FrameLayoutSuperDispatcher(layout)

        return CompositeViewDelegate(
            view = layout,
            superOnMeasureDispatcher = superMeasureDispatcher,
            superDrawDispatcher = superDrawDispatcher,
            superDispatchDrawDispatcher = superDispatchDrawDispatcher
        )
    }
}
