/*
 * Reads a VAST UniversalAdId element into a parcelable value. idRegistry and idValue come from
 * attributes of the same names, and value comes from the element's text content.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.UniversalAdId
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

@Parcelize
internal data class UniversalAdIdImpl(
    override val idRegistry: String = DEFAULT_VALUE,
    override val idValue: String = DEFAULT_VALUE,
    override val value: String = DEFAULT_VALUE
) : UniversalAdId {

    companion object : VastXmlParser<UniversalAdIdImpl> {
        const val ID_REGISTRY_TAG = "idRegistry"
        const val ID_VALUE_TAG = "idValue"
        /**
         * Serves as both the constructor default and the parser fallback. For example, an element
         * with only idRegistry="x" and no text gives idValue "unknown" and value "unknown".
         */
        const val DEFAULT_VALUE = "unknown"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): UniversalAdIdImpl {
            return UniversalAdIdImpl(
                idRegistry = xpp.getStringAttributeValue(ID_REGISTRY_TAG, DEFAULT_VALUE),
                idValue = xpp.getStringAttributeValue(ID_VALUE_TAG, DEFAULT_VALUE),
                value = xpp.getContent() ?: DEFAULT_VALUE
            )
        }
    }
}
