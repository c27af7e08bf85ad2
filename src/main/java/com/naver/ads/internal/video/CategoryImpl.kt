/*
 * Parses a VAST Category element into one immutable value: the authority attribute, and the
 * element's text as code.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.Category
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser

@Parcelize
internal data class CategoryImpl(
    override val authority: String?,
    override val code: String?
) : Category {

    companion object : VastXmlParser<CategoryImpl> {
        const val AUTHORITY_ATTR: String = "authority"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CategoryImpl {
            // The attribute is read before getContent moves the parser past the start tag.
            val authority = getStringAttributeValue(xpp, AUTHORITY_ATTR)
            return CategoryImpl(authority, getContent(xpp))
        }
    }
}
