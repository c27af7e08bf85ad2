/*
 * Holds the companion ads of a VAST creative and builds them from XML. The companion object reads
 * the required attribute and then collects one CompanionAd for each Companion child element.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.CompanionAd
import com.naver.ads.video.vast.ResolvedCompanion
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.video.vast.raw.CompanionAdsInfo
import com.naver.ads.internal.video.parser.VastXmlParser

data class CompanionAds(
    override val required: ResolvedCompanion.RequiredType?,
    override val companions: List<CompanionAd>,
) : CompanionAdsInfo {

    override fun toString(): String =
        "CompanionAdsImpl(required=$required, companions=$companions)"

    companion object : VastXmlParser<CompanionAds> {
        const val REQUIRED_ATTR = "required"
        const val COMPANION_TAG = "Companion"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAds {
            // The attribute is read first. Once parseElements moves the parser past this start
            // tag, this element's attributes can no longer be read.
            val required = ResolvedCompanion.RequiredType.parse(
                getStringAttributeValue(xpp, REQUIRED_ATTR)
            )

            val companions = mutableListOf<CompanionAd>()

            parseElements(
                xpp,
                COMPANION_TAG to {
                    // Companions are added in the order parseElements reports them. With no
                    // Companion elements, the list stays empty.
                    companions.add(CompanionAdImpl.createFromXmlPullParser(xpp))
                }
            )

            return CompanionAds(required, companions)
        }
    }
}
