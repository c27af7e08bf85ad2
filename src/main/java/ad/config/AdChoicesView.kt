/*
 * Frame layout that keeps one centered, wrap-content inner container above all other children and
 * refuses to drop it. Adding or fronting a child re-fronts the container, and clearing the
 * children re-adds it, so after these overridden calls the container stays present and topmost.
 */
package ad.config

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class AdChoicesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    val adChoicesContainer = FrameLayout(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    var isPlaceInAdViewCorner = false

    init {
        addView(adChoicesContainer)
    }

    /**
     * Adding any child, including the container in init, ends with the container brought back on
     * top.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(adChoicesContainer)
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (adChoicesContainer !== child) {
            super.bringChildToFront(adChoicesContainer)
        }
    }
    override fun removeAllViews() {
        super.removeAllViews()
        super.addView(adChoicesContainer)
    }

    /**
     * Requests to remove the container itself are ignored.
     */
    override fun removeView(view: View?) {
        if (adChoicesContainer !== view) {
            super.removeView(view)
        }
    }

}
