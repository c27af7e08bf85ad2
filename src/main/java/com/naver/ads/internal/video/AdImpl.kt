package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser

/**
 * Normally only one of inLine and wrapper is set.
 */
data class AdImpl(
    override val id: String?,
    override val sequence: Int?,
    override val conditionalAd: Boolean,
    override val adType: AdDefinitions.AdType,
    override val inLine: VastInLine?,
    override val wrapper: VastWrapper?,
) : AdDefinitions.Ad {

    companion object : XmlParsing.XmlParserFactory<AdImpl> {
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
            // Sequence stays null when the attribute is absent rather than defaulting to a number.
            val sequence = getIntegerAttributeValue(xpp, SEQUENCE_ATTR)
            // A missing conditionalAd attribute is treated as false.
            val conditionalAd = getBooleanAttributeValue(xpp, CONDITIONAL_AD_ATTR, false)
            // A missing or unknown ad type falls back to VIDEO
            val adType = AdDefinitions.AdType.parse(getStringAttributeValue(xpp, AD_TYPE_ATTR))
                ?: AdDefinitions.AdType.VIDEO
            // Each delegate accepts one assignment, so an Ad holding two InLine or two Wrapper
            // children is not silently overwritten by the later one.
            var inLine: VastInLine? by PropertyDelegates.WriteOnceDelegate()
            var wrapper: VastWrapper? by PropertyDelegates.WriteOnceDelegate()
            // Elements other than InLine and Wrapper have no handler; either child may be absent,
            // leaving its value null.
            parseElements(
                xpp,
                IN_LINE_TAG to { inLine = VastInLine.createFromXmlPullParser(xpp) },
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
