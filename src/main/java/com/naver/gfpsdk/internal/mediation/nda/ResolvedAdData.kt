/*
 * Stores an ad's resolved assets and requests and answers lookups by key. Keyed resources live in
 * per-kind maps, while image and video requests live in lists and are matched by the "tag" string
 * in their bundle. Nothing here modifies the collections after construction.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest
import ad.config.MediaType
import android.os.Bundle
import ad.core.AdLayoutConfig
import image.loader.ImageRequest

internal class ResolvedAdData(
    private val mediaType: MediaType? = null,
    private val imageRequests: MutableList<ImageRequest> = ArrayList(),
    private val videoAdsRequests: MutableList<VideoAdsRequest> = ArrayList(),
    private val labelResources: MutableMap<String, LabelResource> = LinkedHashMap(),
    private val imageResources: MutableMap<String, ImageResource> = LinkedHashMap(),
    private val videoResources: MutableMap<String, VideoResource> = LinkedHashMap(),
    private val markupResources: MutableMap<String, MarkupResourceData> = LinkedHashMap(),
    private val propertyResources: MutableMap<String, PropertyResource> = LinkedHashMap(),
    private val trackingResources: MutableMap<String, TrackingResource> = LinkedHashMap(),
    private val slotsType: AdLayoutConfig? = null,
    private val slots: List<ResolvedAdForTemplateImpl> = emptyList()
) : NdaResolvedAd {

    override fun getOptionAsset(key: String): MarkupResourceData? {
        return markupResources[key]
    }

    override fun getTextAsset(key: String): LabelResource? {
        return labelResources[key]
    }

    override fun getRatingAsset(key: String): TrackingResource? {
        return trackingResources[key]
    }

    /**
     * Only requests whose tags are a Bundle can match; when several share a tag, the first in list
     * order is returned.
     */
    override fun getVastAsset(key: String): ImageRequest? {
        return imageRequests.firstOrNull {
            (it.tags as? Bundle)?.getString("tag") == key
        }
    }

    override fun getDisplayAsset(key: String): PropertyResource? {
        return propertyResources[key]
    }

    override fun getVideoRequest(key: String): VideoAdsRequest? {
        return videoAdsRequests.firstOrNull {
            // A request with no extra bundle never matches.
            it.extra?.getString("tag") == key
        }
    }

    override fun getDataAsset(key: String): NativeAsset? {
        // Checks labels, then images, then videoResources, so a key present in several maps
        // returns its label first; the result is null if no map has the key.
        return getTextAsset(key) ?: getImageAsset(key) ?: getBooleanAsset(key)
    }

    override fun getImageAsset(key: String): ImageResource? {
        return imageResources[key]
    }

    override fun getBooleanAsset(key: String): VideoResource? {
        return videoResources[key]
    }

    override fun getMediaType(): MediaType? {
        return mediaType
    }

    /**
     * Slots and their layout type are returned exactly as passed in, defaulting to an empty list
     * and null.
     */
    override fun getAssetList(): List<ResolvedAdForTemplateImpl> {
        return slots
    }

    override fun getTheme(): AdLayoutConfig? {
        return slotsType
    }
}
