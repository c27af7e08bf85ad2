package com.naver.ads.internal.video

import android.os.Parcelable
import app.concurrent.Preconditions
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser

/**
 *  A static creative resource read from a StaticResource element in a VAST response.
 */
@Parcelize
internal data class StaticResourceImpl(
        /**
         *  The asset's mime type, read from the required creativeType attribute.
         */
        override val creativeType: String,

        /**
         *  The textual content of the element.
         */
        override val content: String?
) : StaticResource, Parcelable {

    companion object : VastXmlParser<StaticResourceImpl> {
        private const val CREATIVE_TYPE_ATTR = "creativeType"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): StaticResourceImpl {
            // Attributes can be read only while the parser is on the start tag, so this comes
            // before the content is read.
            val creativeType = xpp.getStringAttributeValue(CREATIVE_TYPE_ATTR)
            val content = xpp.getContent()

            // A missing creativeType throws here, so the element fails to parse rather than giving
            // a resource without a type.
            val resource = StaticResourceImpl(
                    Preconditions.checkNotNull(creativeType, "creativeType is required attribute."),
                    content
            )

            return resource
        }
    }
}
