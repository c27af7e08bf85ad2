/*
 * Models a VAST AdSystem element that can be parceled; the companion parser takes the version from
 * the element's version attribute and the ad server name from the element's content.
 */
package com.naver.ads.internal.video

import android.os.Parcelable
import com.naver.ads.video.vast.raw.AdSystem
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

@Parcelize
internal data class AdSystemImpl(
    override val version: String?,
    override val adServerName: String?,
) : AdSystem, Parcelable {

    companion object : VastXmlParser<AdSystemImpl> {
        internal const val VERSION_ATTRIBUTE = "version"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdSystemImpl {
            return AdSystemImpl(
                version = getStringAttributeValue(xpp, VERSION_ATTRIBUTE),
                adServerName = getContent(xpp),
            )
        }
    }
}
