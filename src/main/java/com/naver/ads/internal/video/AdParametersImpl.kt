/*
 * Builds an AdParameters value from a VAST parser positioned on the element: the attribute named
 * by KEY_XML_ENCODED becomes xmlEncoded and the element's content becomes metaData, and both may
 * be null.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.AdParameters
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

data class AdParametersImpl(
    override val xmlEncoded: Boolean?,
    override val metaData: String?,
) : AdParameters {
    /**
     * The companion serves as the VastXmlParser for this type, so callers can parse without
     * holding an instance.
     */
    companion object FACTORY : VastXmlParser<AdParametersImpl> {
        const val KEY_XML_ENCODED = "xmlEncoded"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdParametersImpl {
            val xmlEncoded = xpp.getBooleanAttributeValue(KEY_XML_ENCODED)
            val metaData = xpp.getContent()

            return AdParametersImpl(
                xmlEncoded = xmlEncoded,
                metaData = metaData,
            )
        }
    }
}
