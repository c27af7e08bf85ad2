package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser

// The XmlPullParser forms of the VastXmlParser helpers, used by the VAST model classes.

fun XmlPullParser.getStringAttributeValue(name: String): String? =
    getAttributeValue(null, name)?.trim()

fun XmlPullParser.getStringAttributeValue(name: String, defaultValue: String): String =
    getStringAttributeValue(name) ?: defaultValue

fun XmlPullParser.getIntegerAttributeValue(name: String): Int? =
    getStringAttributeValue(name)?.toIntOrNull()

fun XmlPullParser.getBooleanAttributeValue(name: String): Boolean? =
    getStringAttributeValue(name)?.lowercase()?.toBooleanStrictOrNull()

/** The element's text, trimmed, or null when it has none; leaves the parser on its end tag. */
fun XmlPullParser.getContent(): String? {
    val text = StringBuilder()
    var depth = 1
    while (depth > 0) {
        when (next()) {
            XmlPullParser.START_TAG -> depth++
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.TEXT, XmlPullParser.CDSECT -> if (depth == 1) text.append(getText())
            XmlPullParser.END_DOCUMENT -> break
        }
    }
    return text.toString().trim().ifEmpty { null }
}

val XmlPullParser.content: String?
    @JvmName("readContent")
    get() = getContent()

/** Skips the element the parser is on, with all its children. */
fun XmlPullParser.skip() {
    var depth = 1
    while (depth > 0) {
        when (next()) {
            XmlPullParser.START_TAG -> depth++
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.END_DOCUMENT -> return
        }
    }
}

/**
 * Walks the children of the current element: each child whose name has a handler is handed to it
 * (the handler reads it to its end tag), the others are skipped.
 */
fun XmlPullParser.parseElements(vararg handlers: Pair<String, () -> Unit>) {
    val byName = handlers.toMap()
    while (true) {
        when (next()) {
            XmlPullParser.START_TAG -> {
                val handler = byName[name]
                if (handler != null) handler() else skip()
            }
            XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> return
        }
    }
}
