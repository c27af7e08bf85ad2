/*
 * Builds a parcelable closed caption file from one XML element: two optional attributes plus the
 * element text.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.ClosedCaptionFile
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

@Parcelize
internal data class ClosedCaptionFileImpl(
    override val type: String?,
    override val language: String?,
    override val uri: String?,
) : ClosedCaptionFile {

    companion object : VastXmlParser<ClosedCaptionFileImpl> {
        const val TYPE = "type"
        const val LANGUAGE = "language"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): ClosedCaptionFileImpl {
            // Kotlin evaluates arguments left to right, so both attributes are read on the start
            // tag before getContent moves the parser.
            return ClosedCaptionFileImpl(
                xpp.getStringAttributeValue(TYPE),
                xpp.getStringAttributeValue(LANGUAGE),
                xpp.getContent(),
            )
        }
    }
}
