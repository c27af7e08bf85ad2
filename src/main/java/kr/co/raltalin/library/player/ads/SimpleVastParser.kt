/*
 * Turns a VAST XML string into a SimpleVastModel tree by walking one XmlPullParser from start to
 * end of the document. parse creates the parser and descends through nested loops, one per element
 * level (VAST, Ad, InLine, Creatives, Creative, Linear and the lists under Linear), and each loop
 * runs until it reads an END_TAG. Each model object is created and attached to its parent before
 * its children are read, so the lists fill in document order. Some elements that a level does not
 * handle are handed to skip, which consumes them together with their whole subtree. All parsing
 * state lives in local variables of a single parse call, so nothing carries over between calls.
 */
package kr.co.raltalin.library.player.ads

import logging.Logger
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Simple VAST XML Parser
 */
@Deprecated("Weak in exceptions")
class SimpleVastParser {

    /**
     * Element and attribute names compared with == against parser.name and getAttributeName, so
     * matching is exact and case-sensitive.
     */
    companion object {

        private const val SBS_ADVERTISEMENT_VAST = "VAST"

        /**
         * Recognised only when it is the first attribute of the VAST element.
         */
        private const val SBS_ADVERTISEMENT_VERSION: String = "version"

        private const val SBS_ADVERTISEMENT_AD = "Ad"

        /**
         * Read only from attribute position 0 of an Ad element.
         */
        private const val SBS_ADVERTISEMENT_ID = "id"

        /**
         * Read only from attribute position 1 of an Ad element, so it counts only when id comes
         * first.
         */
        private const val SBS_ADVERTISEMENT_SEQUENCE = "sequence"

        @Suppress("SpellCheckingInspection")
        private const val SBS_ADVERTISEMENT_INLINE = "InLine"

        private const val SBS_ADVERTISEMENT_AD_SYSTEM = "AdSystem"

        private const val SBS_ADVERTISEMENT_AD_TITLE = "AdTitle"

        private const val SBS_ADVERTISEMENT_CREATIVES = "Creatives"

        private const val SBS_ADVERTISEMENT_CREATIVE = "Creative"

        private const val SBS_ADVERTISEMENT_DURATION = "Duration"

        private const val SBS_ADVERTISEMENT_IMPRESSION = "Impression"

        private const val SBS_ADVERTISEMENT_ERROR = "Error"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENTS = "TrackingEvents"

        private const val SBS_ADVERTISEMENT_TRACKING = "Tracking"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT = "event"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_OFFSET = "offset"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_MID_POINT = "midpoint"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_START = "start"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_COMPLETE = "complete"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_PROGRESS = "progress"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_SKIP = "skip"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_FIRST_QUARTILE = "firstQuartile"

        private const val SBS_ADVERTISEMENT_TRACKING_EVENT_THIRD_QUARTILE = "thirdQuartile"

        private const val SBS_ADVERTISEMENT_LINEAR = "Linear"

        /**
         * Read only from attribute position 0 of a Linear element.
         */
        private const val SBS_ADVERTISEMENT_SKIP_OFFSET = "skipoffset"

        @Suppress("SpellCheckingInspection")
        private const val SBS_ADVERTISEMENT_MEDIAFILES = "MediaFiles"

        private const val SBS_ADVERTISEMENT_MEDIAFILE = "MediaFile"

        private const val SBS_ADVERTISEMENT_VIDEO_CLICKS = "VideoClicks"

        private const val SBS_ADVERTISEMENT_CLICKTHROUGH = "ClickThrough"

        private const val SBS_ADVERTISEMENT_CLICKTRACKING = "ClickTracking"

        /**
         * delivery, width, height and type are read only at attribute positions 0, 1, 2 and 3 of a
         * MediaFile, in exactly that order.
         */
        private const val SBS_ADVERTISEMENT_DELIVERY: String = "delivery"

        private const val SBS_ADVERTISEMENT_WIDTH = "width"

        private const val SBS_ADVERTISEMENT_HEIGHT = "height"

        private const val SBS_ADVERTISEMENT_TYPE = "type"

        /**
         * 현재 태그의 짝이 되는 종료 태그까지 하위 요소를 모두 건너뛴다.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        private fun skip(parser: XmlPullParser) {
            // The caller must have the parser on a START_TAG; depth starts at 1 to count that open
            // tag. For <a><b/></a>: START b makes 2, END b makes 1, END a makes 0, and the method
            // returns with the parser on </a>, so the caller's next next() moves to the sibling.
            var depth = 1
            while (depth != 0) {
                // TEXT and all other event types leave depth unchanged; only tags move the count.
                when (parser.next()) {
                    XmlPullParser.END_TAG -> depth--
                    XmlPullParser.START_TAG -> depth++
                }
            }
        }

        /**
         * 각 단계별 시작 태그에 따라 VAST XML 을 파싱한다.
         *
         * @param src VAST XML 문자열
         * @return 파싱 결과, src 가 null 이면 null
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parse(src: String?): SimpleVastModel? {
            // A null input returns null before any logging or parser creation.
            if (src == null) return null
            Logger.info(">>> SimpleVastModel.parse() in")

            // A new factory and parser are created on every call, so no parser state is shared
            // between calls.
            val factory = XmlPullParserFactory.newInstance()
            // With namespace processing on, parser.name returns the local name without any prefix,
            // which is what the constant comparisons below depend on.
            factory.isNamespaceAware = true
            val parser: XmlPullParser = factory.newPullParser()
            parser.setInput(StringReader(src))
            // The root model is returned even if no VAST element is found; in that case this
            // method assigns none of its fields.
            val sbsAdvertisement = SimpleVastModel()

            // Scans every event of the document. Only a START_TAG named VAST starts the nested
            // descent, and all other events are passed over, so a VAST element nested inside other
            // elements is also parsed.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> {
                        if (SBS_ADVERTISEMENT_VAST == parser.name) {
                            // The version is taken only from the first attribute: <VAST
                            // version="3.0"> sets "3.0", while <VAST foo="x" version="3.0"> leaves
                            // version unassigned.
                            if (parser.attributeCount > 0 && parser.getAttributeName(0) != null
                                    && parser.getAttributeName(0) == SBS_ADVERTISEMENT_VERSION) {
                                sbsAdvertisement.version = parser.getAttributeValue(0)
                            }
                            // A fresh list is attached for each VAST element met, so if several
                            // appear, only the ads of the last one remain on the model.
                            val ads = mutableListOf<SimpleVastModel.Ad>()
                            sbsAdvertisement.ad = ads

                            // This loop and each nested loop below end on the first END_TAG they
                            // read. Branches that handle a child leave the parser on that child's
                            // own end tag, so the next END_TAG is the one that closes this level.
                            while (parser.next() != XmlPullParser.END_TAG) {
                                if (parser.eventType != XmlPullParser.START_TAG) continue

                                if (SBS_ADVERTISEMENT_AD == parser.name) {
                                    // The Ad is added to the list before its attributes and
                                    // children are read, so a partly filled Ad is still kept.
                                    val ad = SimpleVastModel.Ad()
                                    ads.add(ad)

                                    // <Ad id="a1" sequence="2"> sets both fields. <Ad
                                    // sequence="2"> sets neither, because sequence then sits at
                                    // position 0 where only id is accepted.
                                    if (parser.attributeCount > 0 && parser.getAttributeName(0) != null
                                            && parser.getAttributeName(0) == SBS_ADVERTISEMENT_ID) {
                                        ad.id = parser.getAttributeValue(0)
                                    }
                                    if (parser.attributeCount > 1 && parser.getAttributeName(1) != null
                                            && parser.getAttributeName(1) == SBS_ADVERTISEMENT_SEQUENCE) {
                                        ad.sequence = parser.getAttributeValue(1)
                                    }
                                    while (parser.next() != XmlPullParser.END_TAG) {
                                        if (parser.eventType != XmlPullParser.START_TAG) continue

                                        // Only InLine children of an Ad are turned into model
                                        // objects.
                                        if (SBS_ADVERTISEMENT_INLINE == parser.name) {
                                            val sbsInLine = SimpleVastModel.InLine()
                                            ad.inLine = sbsInLine

                                            // Both lists are attached before any children are
                                            // read, so an InLine without Impression or Error
                                            // elements gets empty lists rather than none.
                                            val impressions = mutableListOf<SimpleVastModel.Impression>()
                                            sbsInLine.impressions = impressions

                                            val adErrors = mutableListOf<SimpleVastModel.Error>()
                                            sbsInLine.errors = adErrors
                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                if (parser.eventType != XmlPullParser.START_TAG) continue
                                                // Dispatches on the child's local name. Impression
                                                // and Error add to lists, while AdTitle and AdSystem
                                                // overwrite, so the last one wins.
                                                when (parser.name) {
                                                    SBS_ADVERTISEMENT_IMPRESSION -> {
                                                        val impression = SimpleVastModel.Impression()
                                                        impressions.add(impression)
                                                        // Text pattern used throughout: next() after the
                                                        // start tag. If it is TEXT, the text is taken and
                                                        // one more next() lands on the end tag. If the
                                                        // element is empty, next() is already the END_TAG,
                                                        // the value becomes "" and no extra advance happens.
                                                        // next() reports CDATA content as TEXT, so
                                                        // CDATA-wrapped URLs are read the same way.
                                                        impression.value = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                        // Leaving the parser on the Impression end tag is
                                                        // what lets the InLine loop's next() move on to the
                                                        // following sibling rather than stop early.
                                                        if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                    }

                                                    SBS_ADVERTISEMENT_AD_TITLE -> {
                                                        // A later AdTitle replaces an earlier one; an empty
                                                        // <AdTitle/> stores "".
                                                        sbsInLine.adTitle = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                        if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                    }

                                                    SBS_ADVERTISEMENT_AD_SYSTEM -> {
                                                        val adSystem = SimpleVastModel.AdSystem()
                                                        // The AdSystem text is read before the object is
                                                        // attached; only its text content is kept, not any
                                                        // attributes.
                                                        adSystem.value = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                        sbsInLine.adSystem = adSystem
                                                        if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                    }

                                                    SBS_ADVERTISEMENT_ERROR -> {
                                                        // Each Error element adds one entry, so several
                                                        // error URLs are kept in document order.
                                                        val adError = SimpleVastModel.Error()
                                                        adErrors.add(adError)
                                                        adError.value = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                        if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                    }

                                                    // A fresh Creatives and list are attached each time,
                                                    // so a second Creatives element replaces the first
                                                    // one's creatives.
                                                    SBS_ADVERTISEMENT_CREATIVES -> {
                                                        val creatives = SimpleVastModel.Creatives()
                                                        sbsInLine.creatives = creatives
                                                        val creativeList = mutableListOf<SimpleVastModel.Creative>()
                                                        creatives.creative = creativeList

                                                        while (parser.next() != XmlPullParser.END_TAG) {
                                                            if (parser.eventType != XmlPullParser.START_TAG) continue

                                                            // Each Creative is added before its children are
                                                            // read; only a Linear child fills it.
                                                            if (SBS_ADVERTISEMENT_CREATIVE == parser.name) {
                                                                val creative = SimpleVastModel.Creative()
                                                                creativeList.add(creative)

                                                                while (parser.next() != XmlPullParser.END_TAG) {
                                                                    if (parser.eventType != XmlPullParser.START_TAG) continue

                                                                    when (parser.name) {
                                                                        // The Linear is attached at once, so a Creative
                                                                        // holding several Linear elements keeps only the
                                                                        // last.
                                                                        SBS_ADVERTISEMENT_LINEAR -> {
                                                                            val linear = SimpleVastModel.Linear()
                                                                            creative.linear = linear
                                                                            // The skip offset is stored as the raw attribute
                                                                            // string, for example "00:00:05", with no time
                                                                            // parsing. A skipoffset that is not the first
                                                                            // attribute is ignored.
                                                                            if (parser.attributeCount > 0 && SBS_ADVERTISEMENT_SKIP_OFFSET == parser.getAttributeName(0)) {
                                                                                linear.skipoffset = parser.getAttributeValue(0)
                                                                            }

                                                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                                                if (parser.eventType != XmlPullParser.START_TAG) continue

                                                                                when (parser.name) {
                                                                                    SBS_ADVERTISEMENT_DURATION -> {
                                                                                        // The duration is kept as raw text, such as
                                                                                        // "00:00:30", and is not converted to a number here.
                                                                                        linear.duration = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                                                        if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                                                    }

                                                                                    SBS_ADVERTISEMENT_TRACKING_EVENTS -> {
                                                                                        // A later TrackingEvents element replaces the
                                                                                        // earlier object together with its list.
                                                                                        val trackingEvents = SimpleVastModel.TrackingEvents()
                                                                                        linear.trackingEvents = trackingEvents
                                                                                        val events = mutableListOf<SimpleVastModel.TrackingEvent>()
                                                                                        trackingEvents.trackingEvents = events

                                                                                        while (parser.next() != XmlPullParser.END_TAG) {
                                                                                            if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                                            if (SBS_ADVERTISEMENT_TRACKING == parser.name) {
                                                                                                val event = SimpleVastModel.TrackingEvent()
                                                                                                events.add(event)

                                                                                                // <Tracking event="progress"
                                                                                                // offset="00:00:10">url</Tracking> gives event
                                                                                                // "progress", offset "00:00:10" and value url. The
                                                                                                // event name is stored as given and not checked
                                                                                                // against known names.
                                                                                                if (parser.attributeCount > 0 && SBS_ADVERTISEMENT_TRACKING_EVENT == parser.getAttributeName(0)) {
                                                                                                    event.event = parser.getAttributeValue(0)
                                                                                                }
                                                                                                // The offset is read only from the second attribute,
                                                                                                // so it is kept only when event comes first.
                                                                                                if (parser.attributeCount > 1 && SBS_ADVERTISEMENT_TRACKING_EVENT_OFFSET == parser.getAttributeName(1)) {
                                                                                                    event.offset = parser.getAttributeValue(1)
                                                                                                }
                                                                                                // The tracking URL is the element text; an empty
                                                                                                // Tracking element stores "".
                                                                                                event.value = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                                                                if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    SBS_ADVERTISEMENT_MEDIAFILES -> {
                                                                                        // A later MediaFiles element replaces the earlier
                                                                                        // object and its list.
                                                                                        val mediaFiles = SimpleVastModel.MediaFiles()
                                                                                        linear.mediaFiles = mediaFiles
                                                                                        val mediaFileList = mutableListOf<SimpleVastModel.MediaFile>()
                                                                                        mediaFiles.mediaFile = mediaFileList

                                                                                        while (parser.next() != XmlPullParser.END_TAG) {
                                                                                            if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                                            if (SBS_ADVERTISEMENT_MEDIAFILE == parser.name) {
                                                                                                // Each MediaFile is added before its attributes are
                                                                                                // checked, so an entry exists even when none of its
                                                                                                // attributes match.
                                                                                                val mediaFile = SimpleVastModel.MediaFile()
                                                                                                mediaFileList.add(mediaFile)

                                                                                                if (parser.eventType != XmlPullParser.START_TAG) continue

                                                                                                // Each position is checked on its own. With
                                                                                                // delivery, width, height and type in order, all
                                                                                                // four are set. If width comes before delivery, both
                                                                                                // are left unset, because neither name sits at its
                                                                                                // expected index, but height and type are still
                                                                                                // read.
                                                                                                if (parser.attributeCount > 0 && SBS_ADVERTISEMENT_DELIVERY == parser.getAttributeName(0)) {
                                                                                                    mediaFile.delivery = parser.getAttributeValue(0)
                                                                                                }
                                                                                                if (parser.attributeCount > 1 && SBS_ADVERTISEMENT_WIDTH == parser.getAttributeName(1)) {
                                                                                                    mediaFile.width = parser.getAttributeValue(1)
                                                                                                }
                                                                                                if (parser.attributeCount > 2 && SBS_ADVERTISEMENT_HEIGHT == parser.getAttributeName(2)) {
                                                                                                    mediaFile.height = parser.getAttributeValue(2)
                                                                                                }
                                                                                                if (parser.attributeCount > 3 && SBS_ADVERTISEMENT_TYPE == parser.getAttributeName(3)) {
                                                                                                    mediaFile.type = parser.getAttributeValue(3)
                                                                                                }
                                                                                                // The media URL is the element text, read with the
                                                                                                // same pattern as Impression, so the parser ends on
                                                                                                // the MediaFile end tag.
                                                                                                mediaFile.value = if (parser.next() == XmlPullParser.TEXT) parser.text else ""
                                                                                                if (parser.eventType != XmlPullParser.END_TAG) parser.next()
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    SBS_ADVERTISEMENT_VIDEO_CLICKS -> {
                                                                                        // Every child of VideoClicks, such as ClickThrough
                                                                                        // or ClickTracking, is consumed whole by skip and
                                                                                        // nothing is stored. The loop ends on the
                                                                                        // VideoClicks end tag.
                                                                                        while (parser.next() != XmlPullParser.END_TAG) {
                                                                                            if (parser.eventType != XmlPullParser.START_TAG) continue
                                                                                            skip(parser)
                                                                                        }
                                                                                    }

                                                                                    else -> {
                                                                                        // Any other Linear child is consumed together with
                                                                                        // its subtree, so the Linear loop next sees its own
                                                                                        // siblings.
                                                                                        skip(parser)
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        else -> {
                                                                            // Non-Linear creative content, such as companion or
                                                                            // non-linear ads, is skipped as a whole subtree.
                                                                            skip(parser)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    else -> skip(parser)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The model holds whatever was filled in before the document ended. Parser errors
            // propagate as the declared exceptions rather than producing a partial result.
            return sbsAdvertisement
        }
    }
}
