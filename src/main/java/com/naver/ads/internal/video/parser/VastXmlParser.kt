package com.naver.ads.internal.video.parser

import com.naver.ads.internal.video.addIfNotNull
import com.naver.ads.internal.video.getBooleanAttributeValue
import com.naver.ads.internal.video.getContent
import com.naver.ads.internal.video.getIntegerAttributeValue
import com.naver.ads.internal.video.getStringAttributeValue
import com.naver.ads.internal.video.parseElements
import com.naver.ads.internal.video.skip
import org.xmlpull.v1.XmlPullParser

/**
 * Reads one VAST element into a model object. The companions of the VAST model classes implement
 * [createFromXmlPullParser] and use the helpers below (or their XmlPullParser extension forms),
 * which all work on the element that the parser is on (its start tag).
 */
interface VastXmlParser<T> {

    fun createFromXmlPullParser(xpp: XmlPullParser): T

    fun getStringAttributeValue(xpp: XmlPullParser, name: String): String? = xpp.getStringAttributeValue(name)

    fun getIntegerAttributeValue(xpp: XmlPullParser, name: String): Int? = xpp.getIntegerAttributeValue(name)

    fun getIntegerAttributeValue(xpp: XmlPullParser, name: String, defaultValue: Int): Int =
        xpp.getIntegerAttributeValue(name) ?: defaultValue

    fun getBooleanAttributeValue(xpp: XmlPullParser, name: String): Boolean? = xpp.getBooleanAttributeValue(name)

    fun getBooleanAttributeValue(xpp: XmlPullParser, name: String, defaultValue: Boolean): Boolean =
        xpp.getBooleanAttributeValue(name) ?: defaultValue

    fun getContent(xpp: XmlPullParser): String? = xpp.getContent()

    fun skip(xpp: XmlPullParser) = xpp.skip()

    fun parseElements(xpp: XmlPullParser, vararg handlers: Pair<String, () -> Unit>) =
        xpp.parseElements(*handlers)

    /** Adds an element's content to the list when there is any. */
    fun <T> addContent(list: MutableCollection<T>, content: T?) = list.addIfNotNull(content)
}
