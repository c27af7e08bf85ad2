/*
 * Wraps an NdaResolvedAd as one slot of a slotted native template, keeping its slot position, slot
 * count and template type. All ad data and asset lookups are passed straight through to the
 * wrapped ad. The class also holds two mutable values for each slot, the measured size and the
 * AspectRatioCase view, which the template type creates from this object.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.core.AdLayoutConfig
import android.util.SizeF
import android.view.ViewGroup
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView.AspectRatioCase
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotTemplateType
import ad.config.MediaType
import image.loader.ImageRequest

/**
 * As a data class, its equals and hashCode use only the four constructor properties, so the
 * mutable size and slot view have no effect on equality.
 */
internal data class ResolvedAdForTemplateImpl(
    private val resolvedAd: NdaResolvedAd,
    override val slotPosition: Int,
    override val slotCount: Int,
    override val slotNativeTemplate: SlotTemplateType,
) : NativeTemplateSlot {
    /**
     * This stays null until createTemplateSlot or setSlotView stores a value; slotView reads it.
     */
    private var slot: AspectRatioCase? = null
    /**
     * This is stored as given, including null, and exposed through size.
     */
    private var _size: SizeF? = null
    override val size: SizeF?
        get() = _size

    override fun setSize(size: SizeF?) {
        this@ResolvedAdForTemplateImpl._size = size
    }

    override fun setSlotView(slot: AspectRatioCase?) {
        this.slot = slot
    }

    /**
     * Passes this object to the template type so it can build the view, stores the result in slot
     * and returns it through slotView. Calling it again replaces the earlier view.
     */
    override fun createTemplateSlot(viewGroup: ViewGroup): AspectRatioCase? {
        setSlotView(slotNativeTemplate.aspectRatioCase(viewGroup, this))
        return slotView
    }

    /**
     * These properties and the get…Asset methods below return the wrapped ad's results unchanged,
     * including null when a key has no asset.
     */
    override val mediaType: MediaType?
        get() = resolvedAd.mediaType
    override val theme: AdLayoutConfig?
        get() = resolvedAd.theme
    override val assetList: List<NativeTemplateSlot?>?
        get() = resolvedAd.assetList

    override fun getTextAsset(key: String): LabelResource? {
        return resolvedAd.getTextAsset(key)
    }

    override fun getImageAsset(key: String): ImageResource2? {
        return resolvedAd.getImageAsset(key)
    }

    override fun getDataAsset(key: String): VideoResource2? {
        return resolvedAd.getDataAsset(key)
    }

    override fun getVideoRequest(key: String): VideoAdsRequest? {
        return resolvedAd.getVideoRequest(key)
    }

    override fun getDisplayAsset(key: String): PropertyResource2? {
        return resolvedAd.getDisplayAsset(key)
    }

    override fun getRatingAsset(key: String): TrackingResource2? {
        return resolvedAd.getRatingAsset(key)
    }

    override fun getVastAsset(key: String): ImageRequest? {
        return resolvedAd.getVastAsset(key)
    }

    override fun getOptionAsset(key: String): MarkupResourceData? {
        return resolvedAd.getOptionAsset(key)
    }

    override fun getBooleanAsset(key: String): BooleanResource? {
        return resolvedAd.getBooleanAsset(key)
    }

    override val slotView: AspectRatioCase?
        get() = slot
}
