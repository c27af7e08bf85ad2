/*
 * Parses one VAST InLine element from an XmlPullParser into an immutable InLineImpl. The
 * companion's createFromXmlPullParser hands parseElements one handler per child tag name, and each
 * handler fills a local holder. Wrapper elements (AdVerifications, Creatives, Extensions) get
 * their own nested parseElements call on the same parser. All holders are read only after the
 * outer call returns, when they are copied into the constructor.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.ads.InLine
import app.concurrent.WriteOnceDelegate
import com.naver.ads.internal.video.parser.VastXmlParser
import org.xmlpull.v1.XmlPullParser

/**
 * Being a data class, equality, hashCode and copy cover all fifteen properties, including the
 * contents of the five list properties.
 */
internal data class InLineImpl(
    override val adSystem: AdSystemImpl?,
    override val adTitle: String?,
    override val impressions: List<String>,
    override val adServingId: String?,
    override val categories: List<CategoryImpl>,
    override val description: String?,
    override val advertiser: AdvertiserImpl?,
    override val pricing: PricingImpl?,
    override val survey: String?,
    override val errors: List<String>,
    override val adVerifications: List<AdVerification>,
    override val creatives: List<CreativeImpl>,
    override val extensions: List<XmlElement>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val expires: Int?
) : InLine {

    /**
     * Implementing VastXmlParser on the companion lets callers invoke
     * InLineImpl.createFromXmlPullParser the same way this code calls AdSystemImpl's or
     * CreativeImpl's parser.
     */
    companion object : VastXmlParser<InLineImpl> {
        /**
         * Each constant is a key in the tag-to-handler pairs passed to parseElements below, so
         * changing a value changes which element that handler is keyed to.
         */
        const val AD_VERIFICATIONS_TAG = "AdVerifications"
        const val VERIFICATION_TAG = "Verification"
        const val CREATIVES_TAG = "Creatives"
        const val CREATIVE_TAG = "Creative"
        const val EXTENSIONS_TAG = "Extensions"
        const val EXTENSION_TAG = "Extension"
        const val VIEWABLE_IMPRESSION_TAG = "ViewableImpression"
        const val EXPIRES_TAG = "Expires"

        const val AD_SYSTEM_TAG = "AdSystem"
        const val AD_TITLE_TAG = "AdTitle"
        const val IMPRESSION_TAG = "Impression"
        const val AD_SERVING_ID_TAG = "AdServingId"

        const val CATEGORY_TAG = "Category"
        const val DESCRIPTION_TAG = "Description"
        const val ADVERTISER_TAG = "Advertiser"
        const val PRICING_TAG = "Pricing"
        const val SURVEY_TAG = "Survey"

        const val ERROR_TAG = "Error"

        // Reads the child elements of an InLine element.
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): InLineImpl {
            // Because info is a plain var, a second AdSystem element would simply overwrite the
            // first.
            var info: AdSystemImpl? = null
            // Single-valued fields go through WriteOnceDelegate, while info is a plain var; what the
            // delegate does on a repeated element is not shown here, so keep these two kinds of
            // holder distinct when adding fields.
            var adTitle: String? by WriteOnceDelegate()
            // The list holders append one entry per matching element, in document order, so
            // repeated elements are all kept.
            val impressions = mutableListOf<String>()
            var adServingId: String? by WriteOnceDelegate()
            val categories = mutableListOf<CategoryImpl>()
            var description: String? by WriteOnceDelegate()
            var advertiser: AdvertiserImpl? by WriteOnceDelegate()
            var pricing: PricingImpl? by WriteOnceDelegate()
            var survey: String? by WriteOnceDelegate()
            val errors = mutableListOf<String>()
            val verifications = mutableListOf<AdVerification>()
            val creatives = mutableListOf<CreativeImpl>()
            val extensions = mutableListOf<XmlElement>()
            var viewableImpression: ViewableImpressionImpl? by WriteOnceDelegate()
            var expires: Int? by WriteOnceDelegate()
            // Each handler reads from the same xpp the outer call is iterating, so a handler that
            // consumes more or less of its element than expected affects every later sibling.
            xpp.parseElements(
                AD_SYSTEM_TAG to {
                    info = AdSystemImpl.createFromXmlPullParser(xpp)
                },
                AD_TITLE_TAG to {
                    adTitle = xpp.getContent()
                },
                IMPRESSION_TAG to {
                    // getContent returns a nullable value, as the ?. on the Expires handler shows,
                    // so its result goes through addIfNotNull here rather than add.
                    impressions.addIfNotNull(xpp.getContent())
                },
                AD_SERVING_ID_TAG to {
                    adServingId = xpp.getContent()
                },
                CATEGORY_TAG to {
                    categories.add(CategoryImpl.createFromXmlPullParser(xpp))
                },
                DESCRIPTION_TAG to {
                    description = xpp.getContent()
                },
                ADVERTISER_TAG to {
                    advertiser = AdvertiserImpl.createFromXmlPullParser(xpp)
                },
                PRICING_TAG to {
                    pricing = PricingImpl.createFromXmlPullParser(xpp)
                },
                SURVEY_TAG to {
                    survey = xpp.getContent()
                },
                ERROR_TAG to {
                    errors.addIfNotNull(xpp.getContent())
                },
                AD_VERIFICATIONS_TAG to {
                    // Verification is registered only in this nested call, so it has a handler
                    // only inside AdVerifications, not as a direct InLine child; Creative and
                    // Extension follow the same pattern.
                    xpp.parseElements(
                        VERIFICATION_TAG to {
                            verifications.add(AdVerification.createFromXmlPullParser(xpp))
                        }
                    )
                },
                CREATIVES_TAG to {
                    xpp.parseElements(
                        CREATIVE_TAG to {
                            creatives.add(CreativeImpl.createFromXmlPullParser(xpp))
                        }
                    )
                },
                EXTENSIONS_TAG to {
                    xpp.parseElements(
                        EXTENSION_TAG to {
                            // Extensions are parsed through the parser property on XmlElement
                            // rather than a companion call like the other types.
                            extensions.add(XmlElement.parser.createFromXmlPullParser(xpp))
                        }
                    )
                },
                VIEWABLE_IMPRESSION_TAG to {
                    viewableImpression = ViewableImpressionImpl.createFromXmlPullParser(xpp)
                },
                EXPIRES_TAG to {
                    // toIntOrNull yields 30 for "30" but null for "3.5" or "abc", so non-integer
                    // Expires text leaves expires null instead of throwing.
                    expires = xpp.getContent()?.toIntOrNull()
                }
            )
            // Holders whose elements never appeared stay null, or empty for the lists, so every
            // property may be absent.
            return InLineImpl(
                adSystem = info,
                adTitle = adTitle,
                impressions = impressions,
                adServingId = adServingId,
                categories = categories,
                description = description,
                advertiser = advertiser,
                pricing = pricing,
                survey = survey,
                errors = errors,
                adVerifications = verifications,
                creatives = creatives,
                extensions = extensions,
                viewableImpression = viewableImpression,
                expires = expires
            )
        }
    }
}
