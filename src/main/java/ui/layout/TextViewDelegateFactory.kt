/*
 * Builds a CompositeViewDelegate for a NasTextView. It uses two separate TextViewSuperDispatcher
 * instances for measuring and child drawing, and CloseCallback(view, 29) for drawing. Each invoke
 * returns a new delegate.
 */
package ui.layout

import com.naver.ads.ui.NasTextView
import app.callback.CloseCallback

internal class TextViewDelegateFactory(
    private val view: NasTextView
) : () -> CompositeViewDelegate {

    override fun invoke(): CompositeViewDelegate {
        val superMeasureDispatcher = TextViewSuperDispatcher(view)
        val superDrawDispatcher = CloseCallback(view, 29)
        val superDispatchDrawDispatcher = TextViewSuperDispatcher(view)

        return CompositeViewDelegate(
            view = view,
            superOnMeasureDispatcher = superMeasureDispatcher,
            superDrawDispatcher = superDrawDispatcher,
            superDispatchDrawDispatcher = superDispatchDrawDispatcher
        )
    }
}
