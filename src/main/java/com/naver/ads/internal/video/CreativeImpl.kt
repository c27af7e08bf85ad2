/*
 * Parses a VAST `Creative` element from XML and turns it into per-format handlers. The companion
 * parser reads the creative's attributes first, then walks its child elements. It collects
 * `UniversalAdId` and nested `CreativeExtension` entries into lists and takes `Linear`,
 * `NonLinearAds` and `CompanionAds` as single objects. `buildResources` then wraps each parsed
 * part in a builder or resolver that also receives this creative.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Creative
import app.concurrent.WriteOnceDelegate
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.ResolvedCreative
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Class representation of `Creative` element. */
internal data class CreativeImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdIdImpl>,
    override val creativeExtensions: List<XmlElement>,
    override val linear: LinearImpl?,
    override val nonLinearAds: NonLinearAdsImpl?,
    override val companionAds: CompanionAds?,
):
    Creative {

    /**
     * Handlers come out in a fixed order: the linear builder first, then one per non-linear, then
     * one per companion. For example, a linear plus two non-linears and no companion ads gives
     * three handlers, and a creative with none of them gives an empty list.
     */
    internal fun buildResources(): List<CreativeHandler<out ResolvedCreative>> =
        mutableListOf<CreativeHandler<out ResolvedCreative>>().apply {
            linear?.apply {
                // Inside `apply`, `this` is the `LinearImpl`, so the creative must be named
                // through the `this@CreativeImpl` label.
                add(LinearAdBuilder(this@CreativeImpl, this))
            }
            // A missing `NonLinearAds` or a null list adds nothing.
            nonLinearAds?.nonLinears?.forEach {
                add(NonLinearAdBuilder(this@CreativeImpl, it))
            }
            companionAds?.companions?.forEach {
                add(CompanionResolver(this@CreativeImpl, it))
            }
        }
    companion object: VastXmlParser<CreativeImpl> {
        internal const val ID_ATTR = "id"

        internal const val AD_ID_ATTR = "adId"

        internal const val SEQUENCE_ATTR = "sequence"

        internal const val API_FRAMEWORK_ATTR = "apiFramework"

        internal const val UNIVERSAL_AD_ID_TAG = "UniversalAdId"

        internal const val CREATIVE_EXTENSIONS_TAG = "CreativeExtensions"

        internal const val CREATIVE_EXTENSION_TAG = "CreativeExtension"

        internal const val LINEAR_TAG = "Linear"

        internal const val NON_LINEAR_ADS_TAG = "NonLinearAds"

        internal const val COMPANION_ADS_TAG = "CompanionAds"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CreativeImpl {
            // With `XmlPullParser`, attributes can only be read while the parser is on the start
            // tag, so they are read before `parseElements` moves into the children.
            val id = xpp.getStringAttributeValue(ID_ATTR)
            val adId = xpp.getStringAttributeValue(AD_ID_ATTR)
            val sequence = xpp.getIntegerAttributeValue(SEQUENCE_ATTR)
            val apiFramework = xpp.getStringAttributeValue(API_FRAMEWORK_ATTR)
            // These lists fill in document order and stay empty when the tags are absent.
            val universalAdIds = mutableListOf<UniversalAdIdImpl>()
            val extensions = mutableListOf<XmlElement>()
            // WriteOnceDelegate delegation lets these locals be reassigned inside the parsing lambdas
            // below. If an element repeats, the last one parsed wins.
            var linear: LinearImpl? by WriteOnceDelegate()
            var nonLinearAds: NonLinearAdsImpl? by WriteOnceDelegate()
            var companionAds: CompanionAds? by WriteOnceDelegate()

            xpp.parseElements(
                (UNIVERSAL_AD_ID_TAG to { universalAdIds.add(
                    UniversalAdIdImpl.createFromXmlPullParser(xpp)) }),
                (CREATIVE_EXTENSIONS_TAG to {
                    // Descends into the wrapper so that only its `CreativeExtension` children are
                    // gathered into the same flat list.
                    xpp.parseElements(
                        (CREATIVE_EXTENSION_TAG to {
                            extensions.add(XmlElement.parser.createFromXmlPullParser(xpp))
                        })
                    )
                }),
                (LINEAR_TAG to { linear = LinearImpl.createFromXmlPullParser(xpp) }),
                (NON_LINEAR_ADS_TAG to {
                    nonLinearAds = NonLinearAdsImpl.createFromXmlPullParser(xpp)
                }),
                (COMPANION_ADS_TAG to {
                    companionAds = CompanionAds.createFromXmlPullParser(xpp)
                })
            )

            // Single elements that never appeared stay null here.
            return CreativeImpl(
                id, adId, sequence, apiFramework, universalAdIds, extensions,
                linear, nonLinearAds, companionAds
            )
        }
    }
}
