/*
 * Parses the root VAST element. It reads the version attribute, then collects Error texts and Ad
 * entries from child elements through tag-keyed handlers, and hands each Ad element to AdImpl.
 */
package com.naver.ads.internal.video

import ads.RawVast
import com.naver.ads.internal.video.parser.VastXmlParser
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

internal data class VastImpl(
    override val version: String?,
    override val errors: List<String>,
    override val ads: List<AdImpl>
) : RawVast {

    companion object : VastXmlParser<VastImpl> {
        const val VERSION_ATTR = "version"
        const val ERROR_TAG = "Error"
        const val AD_TAG = "Ad"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastImpl {
            val errors = mutableListOf<String>()
            val ads = mutableListOf<AdImpl>()
            // This is read first, while the parser is on the VAST start tag, because XmlPullParser
            // exposes attributes only at a START_TAG event.
            val version = xpp.getStringAttributeValue(VERSION_ATTR)
            xpp.parseElements(
                ERROR_TAG to {
                    errors.addIfNotNull(xpp.getContent())
                },
                AD_TAG to {
                    ads.add(AdImpl.createFromXmlPullParser(xpp))
                }
            )
            return VastImpl(version, errors, ads)
        }
    }
}
