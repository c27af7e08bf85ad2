/*
 * Contract for a resolved ad shown as a template slot. It exposes a size, a template id, a
 * template type and a layout type. Its slot view can be created inside a parent ViewGroup, or set
 * and read back. equals and hashCode are declared as part of the contract.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.util.SizeF
import android.view.ViewGroup
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotTemplateType

interface NativeTemplateSlot : NdaResolvedAd {
    fun getSize(): SizeF

    fun getTemplateId(): Int

    fun getTemplateType(): Int

    fun getSlot(): SlotNativeTemplateView.AspectRatioCase

    fun setSlotView(slotView: SlotNativeTemplateView.AspectRatioCase)

    fun getSlotLayout(): SlotTemplateType

    fun setSize(size: SizeF)

    fun createTemplateSlot(viewGroup: ViewGroup): SlotNativeTemplateView.AspectRatioCase

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
