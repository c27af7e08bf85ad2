/*
 * Declares the lookups a resolved ad offers: asset list, layout config, media type and per-key
 * assets. toAssetProvider adapts such an ad to NativeAssetProvider by wrapping it in a private
 * NdaAssetProvider. Each fixed getter of that provider looks up a fixed key, reading text through
 * getTextAsset and images through getImageAsset. The plain and styled getters of one field read
 * the same text asset, one through getTextContent and one through toResource. The extra getters
 * pass the caller's key through unchanged, and a missing asset comes back as null.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest
import ad.config.MediaType
import com.naver.gfpsdk.mediation.NativeAssetProvider
import ad.config.BackgroundColorProvider
import ad.config.BadgeStyle
import ad.config.AdImageData
import ad.core.AdLayoutConfig
import image.loader.ImageRequest

interface NdaResolvedAd {
    fun getAssetList(): List<NativeTemplateSlot>

    fun getTheme(): AdLayoutConfig?

    fun getMediaType(): MediaType?

    fun getDisplayAsset(key: String): PropertyResource?

    fun getDataAsset(key: String): NativeAsset?

    fun getBooleanAsset(key: String): VideoResource?

    fun getRatingAsset(key: String): TrackingResource?

    fun getImageAsset(key: String): ImageResource?

    fun getVastAsset(key: String): ImageRequest?

    fun getVideoRequest(key: String): VideoAdsRequest?

    fun getTextAsset(key: String): LabelResource?

    fun getOptionAsset(key: String): MarkupResourceData?

    companion object {
        // Marked JvmStatic so Java callers can reach the extension as a static method that takes
        // the ad as its argument.
        @JvmStatic
        fun NdaResolvedAd.toAssetProvider(): NativeAssetProvider =
            NdaAssetProvider(this)

        // The provider keeps only a reference to the ad and queries it on every call, so nothing
        // is read up front.
        private class NdaAssetProvider(
            private val resolvedAd: NdaResolvedAd
        ) : NativeAssetProvider {
            private fun imageByKey(key: String): AdImageData? {
                // A missing image resource for the key yields null rather than an empty image.
                val imageResource = resolvedAd.getImageAsset(key) ?: return null
                return imageResource.image
            }

            private fun styledTextByKey(key: String): BadgeStyle? =
                resolvedAd.getTextAsset(key)?.toResource()

            private fun textByKey(key: String): String? =
                resolvedAd.getTextAsset(key)?.getTextContent()

            // Fixed keys are used: title, body, advertiser, call_to_action, social_context and
            // notice for text, icon and main_image for images.
            override fun getTitle(): String? = textByKey("title")
            override fun getTitleWithOption(): BadgeStyle? = styledTextByKey("title")

            override fun getBody(): String? = textByKey("body")
            override fun getBodyWithOption(): BadgeStyle? = styledTextByKey("body")

            override fun getAdvertiserName(): String? = textByKey("advertiser")
            override fun getAdvertiserNameWithOption(): BadgeStyle? = styledTextByKey("advertiser")

            override fun getCallToAction(): String? = textByKey("call_to_action")
            override fun getCallToActionWithOption(): BadgeStyle? = styledTextByKey("call_to_action")

            override fun getSocialContext(): String? = textByKey("social_context")
            override fun getSocialContextWithOption(): BadgeStyle? = styledTextByKey("social_context")

            override fun getNotice(): String? = textByKey("notice")

            override fun getNoticeWithOption(): BadgeStyle? = styledTextByKey("notice")

            // No background style is ever supplied by this provider.
            override fun getAdStyleOption(): BackgroundColorProvider? = null

            override fun getIcon(): AdImageData? = imageByKey("icon")

            override fun getImage(): AdImageData? = imageByKey("main_image")

            // Extra lookups use the caller's key as is, so getExtraText("title") returns the same
            // value as getTitle().
            override fun getExtraText(key: String): String? = textByKey(key)

            override fun getExtraTextWithOption(key: String): BadgeStyle? = styledTextByKey(key)

            override fun getExtraImage(key: String): AdImageData? = imageByKey(key)
        }
    }
}
