/*
 * Builds an Advertiser from the current VAST XML element, using its id attribute as the id and its
 * content as the name; the data class is marked Parcelize so it can be written to a Parcel.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.Advertiser
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

@Parcelize
internal data class AdvertiserImpl(
    override val id: String?,
    override val name: String?
) : Advertiser {

    companion object : VastXmlParser<AdvertiserImpl> {
        const val ID_ATTR: String = "id"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdvertiserImpl {
            val id = xpp.getStringAttributeValue(ID_ATTR)
            val name = xpp.getContent()
            return AdvertiserImpl(id, name)
        }
    }
}
