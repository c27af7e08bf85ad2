package ads.outstream.ui

import android.view.ViewGroup

/**
 * A place in the app's layout where a companion ad of a VAST ad is shown (AdSlotFactory makes one).
 */
interface CompanionAdSlot {
    val width: Int
    val height: Int
    val container: ViewGroup
    val renderingType: RenderingType

    fun addClickListener(listener: ClickListener)

    fun removeClickListener(listener: ClickListener)

    /** Whether a companion is shown in the slot now. */
    fun isFilled(): Boolean

    /** Told when the viewer taps the companion shown in the slot. */
    fun interface ClickListener {
        fun onCompanionAdClick()
    }
}
