/*
 * Builds an immutable VAST ad record from an XML pull parser positioned on an Ad element. The
 * companion parser reads the id, sequence, conditionalAd and adType attributes first. It then
 * passes the InLine and Wrapper child elements to their own parsers through parseElements. The
 * results are collected in write-once locals before the data class is constructed.
 */
package com.naver.ads.internal.video

import ads.ContentType
import app.concurrent.WriteOnceDelegate
import com.naver.ads.internal.video.parser.VastXmlParser
import org.xmlpull.v1.XmlPullParser

/**
 * The inLine and wrapper fields are nullable so that an ad can hold either child element.
 */
internal data class AdImpl(
    val id: String?,
    val sequence: Int?,
    val conditionalAd: Boolean,
    val adType: ContentType,
    val inLine: InLineImpl?,
    val wrapper: VastWrapper?,
) {

    companion object : VastXmlParser<AdImpl> {
        const val ID_ATTR = "id"
        const val SEQUENCE_ATTR = "sequence"
        const val CONDITIONAL_AD_ATTR = "conditionalAd"
        const val AD_TYPE_ATTR = "adType"
        const val IN_LINE_TAG = "InLine"
        const val WRAPPER_TAG = "Wrapper"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdImpl {
            // Attributes are read before the child elements move the parser on
            val id = getStringAttributeValue(xpp, ID_ATTR)
            val sequence = getIntegerAttributeValue(xpp, SEQUENCE_ATTR)
            // An absent conditionalAd attribute is read as false.
            val conditionalAd = getBooleanAttributeValue(xpp, CONDITIONAL_AD_ATTR, false)
            // A missing or unknown ad type falls back to VIDEO
            val adType = ContentType.parse(getStringAttributeValue(xpp, AD_TYPE_ATTR))
                ?: ContentType.VIDEO
            // These delegated locals let the handler lambdas below store the parsed children so
            // they can be read after parseElements returns.
            var inLine: InLineImpl? by WriteOnceDelegate()
            var wrapper: VastWrapper? by WriteOnceDelegate()
            // Each pair maps a child tag name to the lambda that parses that child.
            parseElements(
                xpp,
                IN_LINE_TAG to { inLine = InLineImpl.createFromXmlPullParser(xpp) },
                WRAPPER_TAG to { wrapper = VastWrapper.createFromXmlPullParser(xpp) },
            )
            return AdImpl(
                id = id,
                sequence = sequence,
                conditionalAd = conditionalAd,
                adType = adType,
                inLine = inLine,
                wrapper = wrapper
            )
        }
    }

}
