/*
 * Maps a VAST XML ad response onto a tree of mutable classes bound by Jackson's XML annotations.
 * The root holds a version attribute and a list of Ad elements. Each Ad may hold an InLine with
 * its ad system, title, impressions, errors and creatives, and each Creative's Linear carries
 * duration, tracking events and media files. XML attributes bind through isAttribute, element text
 * through JacksonXmlText, and repeated elements bind as unwrapped lists. The raw property keeps a
 * copy of the source text as a separate string.
 */
package kr.co.raltalin.library.player.ads

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlCData
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * ignoreUnknown is declared on this root class only; none of the nested classes carries the
 * annotation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "VAST")
class SimpleVastModel {

    class AdSystem {
        @JacksonXmlProperty(isAttribute = true)
        var version: String = ""

        /**
         * The element's character content lands here, whether written as plain text or as a CDATA
         * section.
         */
        @JacksonXmlText @JacksonXmlCData
        var value: String = ""

        override fun toString(): String {
            return "{\"version\":\"$version\", \"value\":\"$value\"}"
        }
    }

    class Impression {
        @JacksonXmlProperty(isAttribute = true)
        var id: String = ""

        @JacksonXmlText @JacksonXmlCData
        var value: String = ""

        override fun toString(): String {
            return "{\"id\":\"$id\", \"value\":\"$value\"}"
        }
    }

    class Error {

        @JacksonXmlText @JacksonXmlCData
        var value: String = ""

        override fun toString(): String {
            return "{\"value\":\"$value\"}"
        }
    }

    class TrackingEvent {
        /**
         * Both event and offset stay as the attribute's raw string; no parsing or validation
         * happens here.
         */
        @JacksonXmlProperty(isAttribute = true)
        var event: String = ""

        @JacksonXmlProperty(isAttribute = true)
        var offset: String = ""

        @JacksonXmlText @JacksonXmlCData
        var value: String = ""

        override fun toString(): String {
            return "{\"event\":\"$event\", \"offset\":\"$offset\", \"value\":\"$value\"}"
        }
    }

    class TrackingEvents {
        /**
         * With wrapping off, each Tracking child sits directly under TrackingEvents, and each
         * child becomes one list entry in document order.
         */
        @JacksonXmlProperty(localName = "Tracking")
        @JacksonXmlElementWrapper(useWrapping = false)
        var trackingEvents: List<TrackingEvent>? = null

        override fun toString(): String {
            return "{\"TrackingEvent\":\"$trackingEvents\"}"
        }
    }

    class MediaFile {
        @JacksonXmlProperty(isAttribute = true)
        var delivery: String = ""

        @JacksonXmlProperty(isAttribute = true)
        var width: String = ""

        @JacksonXmlProperty(isAttribute = true)
        var height: String = ""

        @JacksonXmlProperty(isAttribute = true)
        var type: String = ""

        @JacksonXmlText @JacksonXmlCData
        var value: String = ""

        override fun toString(): String {
            return "{\"delivery\":\"$delivery\", width\":\"$width\", height\":\"$height\", type\":\"$type\", value\":\"$value\"}"
        }
    }

    class MediaFiles {
        @JacksonXmlProperty(localName = "MediaFile")
        @JacksonXmlElementWrapper(useWrapping = false)
        var mediaFile: List<MediaFile>? = null

        override fun toString(): String {
            return "{\"MediaFile\":\"$mediaFile\"}"
        }
    }

    class Linear {
        /**
         * skipoffset is kept as the raw attribute string, so callers must parse any time or
         * percentage form themselves.
         */
        @JacksonXmlProperty(isAttribute = true)
        var skipoffset: String = ""

        /**
         * Duration is the element's text kept verbatim, for example "00:00:15", not converted to a
         * number.
         */
        @JacksonXmlProperty(localName = "Duration")
        var duration: String = ""

        @JacksonXmlProperty(localName = "TrackingEvents")
        var trackingEvents: TrackingEvents? = null

        @JacksonXmlProperty(localName = "MediaFiles")
        var mediaFiles: MediaFiles? = null

        override fun toString(): String {
            return "{\"skipoffset\":\"$skipoffset\", \"Duration\":\"$duration\", \"TrackingEvents\":\"$trackingEvents\", \"MediaFiles\":\"$mediaFiles\"}"
        }
    }

    class Creative {
        @JacksonXmlProperty(localName = "Linear")
        var linear: Linear? = null

        override fun toString(): String {
            return "{\"Linear\":\"$linear\"}"
        }
    }

    class Creatives {
        @JacksonXmlProperty(localName = "Creative")
        @JacksonXmlElementWrapper(useWrapping = false)
        var creative: List<Creative>? = null

        override fun toString(): String {
            return "{\"Creative\":\"$creative\"}"
        }
    }

    class InLine {
        @JacksonXmlProperty(localName = "AdSystem")
        var adSystem: AdSystem? = null

        @JacksonXmlProperty(localName = "AdTitle")
        var adTitle: String = ""

        /**
         * Impression and Error elements repeat directly inside InLine, so each becomes its own
         * entry in these lists.
         */
        @JacksonXmlProperty(localName = "Impression")
        @JacksonXmlElementWrapper(useWrapping = false)
        var impressions: List<Impression>? = null

        @JacksonXmlProperty(localName = "Error")
        @JacksonXmlElementWrapper(useWrapping = false)
        var errors: List<Error>? = null

        @JacksonXmlProperty(localName = "Creatives")
        var creatives: Creatives? = null

        override fun toString(): String {
            return "{\"AdSystem\":\"$adSystem\", \"AdTitle\":\"$adTitle\", \"Impression\":\"$impressions\", \"Error\":\"$errors\", \"Creatives\":\"$creatives\"}"
        }
    }

    class Ad {
        @JacksonXmlProperty(isAttribute = true)
        var id: String = ""

        @JacksonXmlProperty(isAttribute = true)
        var sequence: String = ""

        @JacksonXmlProperty(localName = "InLine")
        var inLine: InLine? = null

        override fun toString(): String {
            return "{\"id\":\"$id\", \"sequence\":\"$sequence\", \"InLine\":\"$inLine\"}"
        }
    }

    @JacksonXmlProperty(isAttribute = true)
    var version: String = ""

    /**
     * Every Ad element directly under VAST becomes one list entry; the list stays null when no Ad
     * element is present.
     */
    @JacksonXmlProperty(localName = "Ad")
    @JacksonXmlElementWrapper(useWrapping = false)
    var ad: List<Ad>? = null

    /**
     * Nested objects and lists render through their own toString, and lists use Kotlin's [a, b]
     * form, each wrapped in quotes.
     */
    override fun toString(): String {
        return "{\"version\":\"$version\", \"ad\":\"$ad\"}"
    }

    /**
     * mRaw is the stored value behind raw; the getter reads a null here as an empty string.
     */
    var mRaw: String? = ""

    var raw: String
        get() {
            val raw = mRaw ?: ""
            // Only text that starts with a double quote is escaped, and then every double quote in
            // it gets a backslash, so "ad" comes back as \"ad\". Text such as <VAST version="3.0">
            // comes back unchanged.
            return if (raw.startsWith("\"")){
                raw.replace("\"", "\\\"")
            }  else {
                raw
            }
        }
        set(source) {
            // The stored value is the source after AdUtils.removeWhitespaceBetweenTags, so the
            // getter returns that processed form, not the exact input.
            mRaw = AdUtils.removeWhitespaceBetweenTags(source)
        }
}
