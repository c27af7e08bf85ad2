/*
 * Holds one companion ad slot's size, host container, rendering type and click listeners. Whether
 * the slot is filled is not stored but read from the container's view tree each time.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import ads.outstream.ui.CompanionAdSlot
import ads.outstream.ui.CompanionAdSlot.ClickListener
import ads.outstream.ui.RenderingType

internal data class CompanionAdSlotImpl(
    override val width: Int,
    override val height: Int,
    override val container: ViewGroup,
    override val renderingType: RenderingType,
    val createdTime: Long
) : CompanionAdSlot {
    /** The tag of the view that shows this slot's companion: the slot's creation time. */
    val tag: Any
        get() = createdTime

    /**
     * A plain list, so the same listener can be added twice, and each remove call drops only its
     * first match.
     */
    val clickListeners = mutableListOf<ClickListener>()

    override fun addClickListener(listener: ClickListener) {
        clickListeners.add(listener)
    }

    override fun removeClickListener(listener: ClickListener) {
        clickListeners.remove(listener)
    }

    override fun isFilled(): Boolean {
        // Filled only if a view tagged with this slot's creation time exists inside the container
        // and its parent is a visible View; a missing view or a non-View parent gives false.
        return container.findViewWithTag<View>(tag)?.parent.let {
            it as? View
        }?.visibility == View.VISIBLE
    }
}
