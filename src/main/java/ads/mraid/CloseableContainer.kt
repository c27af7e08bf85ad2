/*
 * Holds one content view in an inner frame and draws a close button from the inflated layout over
 * it. Button clicks go through the static onCloseClicked, which calls closeListener if one is set.
 * getCloseButtonBounds works out where the button would sit inside a given rectangle from its
 * layout gravity and size, and isCloseButtonInside checks whether that spot fits entirely within
 * the rectangle.
 */
package ads.mraid

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.selrelix.zenneto.R

internal class CloseableContainer(context: Context) : FrameLayout(context) {

    private val contentContainer: FrameLayout
    private val closeButton: ImageView

    var closeListener: CloseListener? = null

    init {
        inflate(context, R.layout.naver__ads__mraid_closeable_view, this)
        contentContainer = findViewById(R.id.content_container)
        closeButton = findViewById(R.id.close_button)
        closeButton.setOnClickListener { onCloseClicked(this, it) }
    }

    companion object {
        /** The close button was clicked (also reached from the app's ClickHandler). */
        @JvmStatic
        fun onCloseClicked(container: CloseableContainer, view: View?) {
            container.closeListener?.onClose()
        }
    }

    fun addContent(contentView: View) {
        // Existing children are removed first, so the inner frame holds at most one content view,
        // sized to fill it.
        clearContent()
        contentContainer.addView(contentView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun clearContent() {
        contentContainer.removeAllViews()
    }

    fun isCloseButtonInside(bounds: Rect): Boolean {
        val closeButtonBounds = getCloseButtonBounds(bounds)
        // Rect.contains is true only when the button rectangle lies wholly inside bounds, with
        // shared edges allowed.
        return bounds.contains(closeButtonBounds)
    }

    fun getCloseButtonBounds(bounds: Rect?): Rect {
        val closeButtonBounds = Rect()
        val closeButtonLayoutParams = closeButton.layoutParams as FrameLayout.LayoutParams
        // Places a width by height box at the button's gravity inside bounds, for example gravity
        // top|end and a 50x50 button in (0,0,300,250) give (250,0,300,50).
        Gravity.apply(closeButtonLayoutParams.gravity, closeButtonLayoutParams.width,
            closeButtonLayoutParams.height, bounds, closeButtonBounds)
        return closeButtonBounds
    }
}
