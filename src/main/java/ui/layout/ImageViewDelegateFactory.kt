/*
 * Builds a CompositeViewDelegate for a NasImageView. It uses two separate ImageViewSuperDispatcher
 * instances for measuring and child drawing, and CloseCallback(view, 28) for drawing. Each invoke
 * returns a new delegate.
 */
package ui.layout

import com.naver.ads.ui.NasImageView
import app.callback.CloseCallback

internal class ImageViewDelegateFactory(
    private val view: NasImageView
) : () -> CompositeViewDelegate {

    override fun invoke(): CompositeViewDelegate {
        val superMeasureDispatcher = ImageViewSuperDispatcher(view)
        val superDrawDispatcher = CloseCallback(view, 28)
        val superDispatchDrawDispatcher = ImageViewSuperDispatcher(view)

        return CompositeViewDelegate(
            view = view,
            superOnMeasureDispatcher = superMeasureDispatcher,
            superDrawDispatcher = superDrawDispatcher,
            superDispatchDrawDispatcher = superDispatchDrawDispatcher
        )
    }
}
