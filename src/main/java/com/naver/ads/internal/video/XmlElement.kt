/*
 * Keeps an arbitrary XML element tree as a parcelable extension. The parser copies the start tag's
 * name and attributes, then reads nodes up to the element's end tag, building a child for each
 * nested start tag and gathering its own text.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.Extension
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser

/**
 * One XML element of a VAST extension, kept as it stands in the document: its name, attributes,
 * text and child elements.
 */
@Parcelize
data class XmlElement(
    val name: String,
    val attributes: Map<String, String>,
    val value: String?,
    val children: List<XmlElement>
) : Extension {

    companion object {
        @JvmField
        val parser: VastXmlParser<XmlElement> = object : VastXmlParser<XmlElement> {
            override fun createFromXmlPullParser(xpp: XmlPullParser): XmlElement {
                val name = xpp.name
                val attributes = (0 until xpp.attributeCount).associate {
                    xpp.getAttributeName(it) to xpp.getAttributeValue(it)
                }
                val children = mutableListOf<XmlElement>()
                val text = StringBuilder()
                while (true) {
                    when (xpp.next()) {
                        // The recursive call consumes the child's end tag, so the END_TAG seen by
                        // this loop is always this element's own.
                        XmlPullParser.START_TAG -> children.add(createFromXmlPullParser(xpp))
                        XmlPullParser.TEXT -> text.append(xpp.text)
                        // END_DOCUMENT also stops the loop, so truncated input ends the element
                        // instead of looping forever.
                        XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> break
                    }
                }
                // Text pieces around children are joined before trimming: "a<b/>c" gives "ac", and
                // whitespace-only text such as "\n  " becomes null.
                return XmlElement(name, attributes, text.toString().trim().ifEmpty { null }, children)
            }
        }
    }
}
