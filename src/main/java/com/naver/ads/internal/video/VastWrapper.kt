/*
 * Builds a VastWrapper record from a VAST Wrapper element read with an XmlPullParser.
 * createFromXmlPullParser first reads three boolean attributes from the current element. It then
 * walks the children through parseElements, which pairs tag names with handlers that fill local
 * lists and single values. Nested AdSystem, ViewableImpression, Verification, Extension and
 * Creative elements are handed to their own parsers. The required impressions and ad tag URI are
 * checked last, and only then is the data class built.
 */
package com.naver.ads.internal.video

import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import app.concurrent.WriteOnceDelegate
import app.concurrent.Preconditions
import app.concurrent.checkNotNull
import ads.VastFetchInfo
import com.naver.ads.internal.video.parser.VastXmlParser

/**
 * Holds one parsed wrapper. The list properties keep every matching child in document order, and
 * the nullable ones are null when their element or attribute was missing.
 */
internal data class VastWrapper(
    override val followAdditionalWrappers: Boolean = true,
    override val allowMultipleAds: Boolean = false,
    override val fallbackOnNoAd: Boolean?,
    override val impressions: List<String>,
    override val vastAdTagUri: String,
    override val adSystem: AdSystemImpl?,
    override val errors: List<String>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val adVerifications: List<AdVerification>,
    override val extensions: List<XmlElement>,
    override val creatives: List<CreativeImpl>,
    override val blockedAdCategories: List<String>
) : VastFetchInfo {

    /**
     * Lists all twelve constructor properties under the label shown in the string.
     */
    override fun toString(): String =
        "WrapperImpl(followAdditionalWrappers=$followAdditionalWrappers, allowMultipleAds=$allowMultipleAds, " +
            "fallbackOnNoAd=$fallbackOnNoAd, impressions=$impressions, vastAdTagUri=$vastAdTagUri, " +
            "adSystem=$adSystem, errors=$errors, viewableImpression=$viewableImpression, " +
            "adVerifications=$adVerifications, extensions=$extensions, creatives=$creatives, " +
            "blockedAdCategories=$blockedAdCategories)"

    companion object : VastXmlParser<VastWrapper> {
        const val CREATIVE_TAG = "Creative"
        const val BLOCKED_AD_CATEGORIES_TAG = "BlockedAdCategories"
        /**
         * These three names are read as attributes of the wrapper element itself, not as child
         * tags like the other constants.
         */
        const val FOLLOW_ADDITIONAL_WRAPPERS_TAG = "followAdditionalWrappers"
        const val ALLOW_MULTIPLE_ADS_TAG = "allowMultipleAds"
        const val FALLBACK_ON_NO_AD_TAG = "fallbackOnNoAd"
        const val IMPRESSION_TAG = "Impression"
        const val VAST_AD_TAG_URI_TAG = "VASTAdTagURI"
        const val AD_SYSTEM_TAG = "AdSystem"
        const val ERROR_TAG = "Error"
        const val VIEWABLE_IMPRESSION_TAG = "ViewableImpression"
        const val AD_VERIFICATIONS_TAG = "AdVerifications"
        const val VERIFICATION_TAG = "Verification"
        const val EXTENSIONS_TAG = "Extensions"
        const val EXTENSION_TAG = "Extension"
        const val CREATIVES_TAG = "Creatives"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastWrapper {
            val followAdditionalWrappers =
                getBooleanAttributeValue(xpp, FOLLOW_ADDITIONAL_WRAPPERS_TAG, true)
            val allowMultipleAds =
                getBooleanAttributeValue(xpp, ALLOW_MULTIPLE_ADS_TAG, false)
            // With no default given, this yields null when the attribute is absent, which is why
            // fallbackOnNoAd is nullable while the two above default to true and false.
            val fallbackOnNoAd = getBooleanAttributeValue(xpp, FALLBACK_ON_NO_AD_TAG)

            var impressions = mutableListOf<String>()
            // These single values are held through WriteOnceDelegate and read once, when the
            // record is built.
            var vastAdTagUri: String? by WriteOnceDelegate()
            var adSystem: AdSystemImpl? by WriteOnceDelegate()
            var errors = mutableListOf<String>()
            var viewableImpression: ViewableImpressionImpl? by WriteOnceDelegate()
            val adVerifications = mutableListOf<AdVerification>()
            val extensions = mutableListOf<XmlElement>()
            val creatives = mutableListOf<CreativeImpl>()
            val blockedAdCategories = mutableListOf<String>()

            // Repeated Impression, Error and BlockedAdCategories elements each add one entry, and
            // addIfNotNull skips any whose content is null.
            xpp.parseElements(
                IMPRESSION_TAG to { impressions.addIfNotNull(xpp.content) },
                VAST_AD_TAG_URI_TAG to { vastAdTagUri = xpp.content },
                AD_SYSTEM_TAG to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                ERROR_TAG to { errors.addIfNotNull(xpp.content) },
                VIEWABLE_IMPRESSION_TAG to { viewableImpression = ViewableImpressionImpl.createFromXmlPullParser(xpp) },
                AD_VERIFICATIONS_TAG to {
                    // Only Verification children of AdVerifications are collected; the same
                    // nesting pattern is used for Extensions and Creatives below.
                    xpp.parseElements(VERIFICATION_TAG to {
                        adVerifications.add(AdVerification.createFromXmlPullParser(xpp))
                    })
                },
                EXTENSIONS_TAG to {
                    xpp.parseElements(EXTENSION_TAG to {
                        extensions.add(XmlElement.parser.createFromXmlPullParser(xpp))
                    })
                },
                CREATIVES_TAG to {
                    xpp.parseElements(CREATIVE_TAG to {
                        creatives.add(CreativeImpl.createFromXmlPullParser(xpp))
                    })
                },
                BLOCKED_AD_CATEGORIES_TAG to { blockedAdCategories.addIfNotNull(xpp.content) }
            )
            // Impressions must pass checkCollectionNotEmpty and vastAdTagUri must pass
            // checkNotNull before construction. The other lists are passed as they are and may be
            // empty.
            return VastWrapper(
                followAdditionalWrappers = followAdditionalWrappers,
                allowMultipleAds = allowMultipleAds,
                fallbackOnNoAd = fallbackOnNoAd,
                impressions = Preconditions.checkCollectionNotEmpty(impressions, "impressions"),
                vastAdTagUri = vastAdTagUri.checkNotNull("VastAdTagUri elem is required value."),
                adSystem = adSystem,
                errors = errors,
                viewableImpression = viewableImpression,
                adVerifications = adVerifications,
                extensions = extensions,
                creatives = creatives,
                blockedAdCategories = blockedAdCategories
            )
        }
    }
}
