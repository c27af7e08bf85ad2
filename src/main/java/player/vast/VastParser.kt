/*
 * Turns a VAST XML string into a SimpleVastModel by walking one pull parser through nested loops.
 * parseVAST finds the VAST element and each Ad, and hands the parser at every event inside an Ad
 * to parseInLine, which builds an InLine with its creatives, linear data, tracking events and
 * media files. Both methods share the parser's position, so each inner loop stops on its own end
 * tag and the enclosing loop's next() moves past it. A creative is kept only if its Linear has a
 * non-empty duration and at least one media file, and an ad is kept only if its InLine has
 * creatives.
 */
package player.vast

import app.playlist.NetworkUtil
import java.io.IOException
import kr.co.raltalin.library.player.ads.SimpleVastModel
import logging.Logger
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.playlist.MessageFormatter

class VastParser (){

    /**
     * Each name below is a getter that returns the same literal on every call; the parsing code
     * compares these with == (Kotlin equals) against parser.getName(), so matching is exact and
     * case-sensitive.
     */
    val nameVAST: String
        get() = "VAST"

    val nameAd: String
        get() = "Ad"

    val nameAdSystem: String
        get() = "AdSystem"

    val nameAdTitle: String
        get() = "AdTitle"

    val nameError: String
        get() = "Error"

    val nameImpression: String
        get() = "Impression"

    val nameInLine: String
        get() = "InLine"

    val nameCreatives: String
        get() = "Creatives"

    val nameCreative: String
        get() = "Creative"

    val nameLinear: String
        get() = "Linear"

    val nameMediaFiles: String
        get() = "MediaFiles"

    val nameMediaFile: String
        get() = "MediaFile"

    val nameTrackingEvents: String
        get() = "TrackingEvents"

    val nameTracking: String
        get() = "Tracking"

    val adParameters: String
        get() = "AdParameters"

    val duration: String
        get() = "Duration"

    val skipoffset: String
        get() = "skipoffset"

    val companion: String
        get() = "Companion"

    val version: String
        get() = "version"

    val id: String
        get() = "id"

    val sequence: String
        get() = "sequence"

    val width: String
        get() = "width"

    val height: String
        get() = "height"

    val offset: String
        get() = "offset"

    val start: String
        get() = "start"

    val pause: String
        get() = "pause"

    val close: String
        get() = "close"

    val skip: String
        get() = "skip"

    val progress: String
        get() = "progress"

    val none: String
        get() = "none"

    val any: String
        get() = "any"

    val all: String
        get() = "all"

    val program: String
        get() = "program"

    val required: String
        get() = "required"

    val adId: String
        get() = "adId"

    /**
     * Returns null without moving the parser unless it sits on an InLine start tag. Otherwise it
     * reads events up to the first InLine end tag and returns with the parser left on that tag,
     * which the caller's next() steps past. Malformed XML surfaces as the parser's IOException or
     * XmlPullParserException.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseInLine(parser: XmlPullParser): SimpleVastModel.InLine? {
        var eventType = parser.getEventType()
        var name = parser.getName()
        if (eventType == XmlPullParser.START_TAG) {
            if (nameInLine == name) {
                val inLine = SimpleVastModel.InLine()
                var list = ArrayList<SimpleVastModel.Creative>()
                val impressions = ArrayList<SimpleVastModel.Impression>()
                val errors = ArrayList<SimpleVastModel.Error>()
                // The lists are attached before anything is read, so an InLine with no Error or
                // Impression elements still gets empty, non-null lists.
                inLine.impressions = impressions
                inLine.errors = errors
                // Each pass looks at one event and ends with next(); passes see more than one
                // event only when a nextText call or a nested loop consumes them.
                while (eventType != XmlPullParser.END_TAG || nameInLine != name) {
                    if (nameAdSystem == name) {
                        val system = SimpleVastModel.AdSystem()
                        // nextText needs a START_TAG and leaves the parser on the matching
                        // END_TAG, so the name-only checks here never see an end tag; this pass's
                        // final next() moves past it.
                        system.value = parser.nextText().trim()
                        inLine.adSystem = system
                        val adSystem: SimpleVastModel.AdSystem? = inLine.adSystem
                        Logger.debug(MessageFormatter.concat("inLine.adSystem.name=", adSystem?.value))
                    }
                    if (nameAdTitle == name) {
                        inLine.adTitle = parser.nextText().trim()
                        Logger.debug(MessageFormatter.concat("inLine.adTitle=", inLine.adTitle))
                    }
                    if (nameError == name) {
                        val errorText = parser.nextText().trim()
                        val error = SimpleVastModel.Error()
                        error.value = errorText
                        errors.add(error)
                        Logger.debug("inLine.error=" + error)
                    }
                    if (nameImpression == name) {
                        val impressionText = parser.nextText().trim()
                        val impression = SimpleVastModel.Impression()
                        impression.value = impressionText
                        impressions.add(impression)
                    }
                    // Event and name are read again because a nextText call above may have moved
                    // the parser to an end tag, where this Creatives check fails.
                    var eventType2 = parser.getEventType()
                    var name2 = parser.getName()
                    // Reset on every pass, so inLine.creatives is assigned only on a Creatives
                    // start-tag pass that kept at least one creative; a later Creatives block with
                    // none leaves the earlier value in place.
                    var creatives: SimpleVastModel.Creatives? = null
                    if (eventType2 == XmlPullParser.START_TAG && nameCreatives == name2) {
                        Logger.debug(">> Creatives start....")
                        // A fresh list per Creatives block, so creatives from separate blocks are
                        // not merged.
                        list = ArrayList()
                        while (eventType2 != XmlPullParser.END_TAG || nameCreatives != name2) {
                            // A new Creative is made for every event in the Creatives block, and
                            // it is added to list only on the pass that read a Creative element
                            // whose Linear qualified.
                            val creative = SimpleVastModel.Creative()
                            var eventType3 = parser.getEventType()
                            var name3 = parser.getName()
                            if (eventType3 == XmlPullParser.START_TAG && nameCreative == name3) {
                                Logger.debug(">> Creative start....")
                                while (eventType3 != XmlPullParser.END_TAG || nameCreative != name3) {
                                    // A new Linear is made on every event inside the Creative; on
                                    // passes that are not the Linear start tag it stays empty,
                                    // fails the duration check below, and leaves creative.linear
                                    // unchanged.
                                    val linear = SimpleVastModel.Linear()
                                    var eventType4 = parser.getEventType()
                                    var name4 = parser.getName()
                                    if (eventType4 == XmlPullParser.START_TAG && nameLinear == name4) {
                                        // skipoffset may be absent, in which case the attribute
                                        // lookup yields null and the Linear keeps an empty skip
                                        // offset.
                                        linear.skipoffset = parser.getAttributeValue(null, skipoffset) ?: ""
                                        while (eventType4 != XmlPullParser.END_TAG || nameLinear != name4) {
                                            if (adParameters == name4) {
                                                // AdParameters content is only logged, not stored on
                                                // the Linear.
                                                Logger.info("# Linear has AdParameters......")
                                            }
                                            if (duration == name4) {
                                                // Unlike the other text values, duration is stored
                                                // without trim, so surrounding whitespace stays in
                                                // it and still counts as non-empty.
                                                linear.duration = parser.nextText()
                                                Logger.debug(MessageFormatter.concat("# duration = ", linear.duration))
                                            }
                                            // This loop consumes events up to the TrackingEvents
                                            // end tag and leaves the parser on it; the Linear
                                            // loop's next() then steps past.
                                            if (eventType4 == XmlPullParser.START_TAG && nameTrackingEvents == name4) {
                                                val trackingEventList =
                                                    ArrayList<SimpleVastModel.TrackingEvent>()
                                                while (eventType4 != XmlPullParser.END_TAG || nameTrackingEvents != name4) {
                                                    if (nameTracking == name4) {
                                                        val trackingEvent = SimpleVastModel.TrackingEvent()
                                                        // Missing event or offset attributes become empty
                                                        // strings, and nextText then moves the parser to
                                                        // this Tracking element's end tag.
                                                        trackingEvent.event = parser.getAttributeValue(null, "event") ?: ""
                                                        trackingEvent.offset = parser.getAttributeValue(null, offset) ?: ""
                                                        trackingEvent.value = parser.nextText().trim()
                                                        Logger.debug(MessageFormatter.concatAll("# Tracking event=", trackingEvent.event, ", url=", trackingEvent.value))
                                                        trackingEventList.add(trackingEvent)
                                                    }
                                                    parser.next()
                                                    eventType4 = parser.getEventType()
                                                    name4 = parser.getName()
                                                }
                                                // A TrackingEvents holder is created even when no
                                                // Tracking elements were found, so the Linear then
                                                // carries an empty list.
                                                linear.trackingEvents = SimpleVastModel.TrackingEvents()
                                                val trackingEvents = linear.trackingEvents
                                                if (trackingEvents != null) {
                                                    trackingEvents.trackingEvents = trackingEventList
                                                }
                                            }
                                            if (eventType4 == XmlPullParser.START_TAG && nameMediaFiles == name4) {
                                                val mediaFileList =
                                                    ArrayList<SimpleVastModel.MediaFile>()
                                                // Same pattern as the tracking loop: it stops on the
                                                // MediaFiles end tag, and each MediaFile's nextText
                                                // moves to that file's end tag.
                                                while (eventType4 != XmlPullParser.END_TAG || nameMediaFiles != name4) {
                                                    if (nameMediaFile == name4) {
                                                        val mediaFile = SimpleVastModel.MediaFile()
                                                        mediaFile.delivery = parser.getAttributeValue(null, "delivery") ?: ""
                                                        mediaFile.width = parser.getAttributeValue(null, width) ?: ""
                                                        mediaFile.height = parser.getAttributeValue(null, height) ?: ""
                                                        mediaFile.type = parser.getAttributeValue(null, "type") ?: ""
                                                        mediaFile.value = parser.nextText().trim()
                                                        mediaFileList.add(mediaFile)
                                                    }
                                                    parser.next()
                                                    eventType4 = parser.getEventType()
                                                    name4 = parser.getName()
                                                }
                                                // Created even with no MediaFile elements; an empty
                                                // list here makes the Linear fail the media check
                                                // below.
                                                linear.mediaFiles = SimpleVastModel.MediaFiles()
                                                val mediaFiles = linear.mediaFiles
                                                if (mediaFiles != null) {
                                                    mediaFiles.mediaFile = mediaFileList
                                                }
                                            }
                                            parser.next()
                                            eventType4 = parser.getEventType()
                                            name4 = parser.getName()
                                        }
                                    }
                                    val duration2 = linear.duration
                                    // A Linear qualifies only with a non-empty duration and a
                                    // non-empty media file list; for example, a Duration of
                                    // "00:00:15" with no MediaFile elements leaves creative.linear
                                    // null.
                                    if (duration2 != null && duration2.length > 0) {
                                        val mediaFiles2 = linear.mediaFiles
                                        if (mediaFiles2 != null) {
                                            val mediaFile2 = mediaFiles2.mediaFile
                                            if (mediaFile2 != null && !mediaFile2.isEmpty()) {
                                                creative.linear = linear
                                            }
                                        }
                                    }
                                    parser.next()
                                    eventType3 = parser.getEventType()
                                    name3 = parser.getName()
                                }
                            }
                            // The same duration and media conditions are checked again, here
                            // through NetworkUtil.isNotEmpty; a Creative whose Linear never
                            // qualified is dropped, so a block of only non-linear creatives yields
                            // no Creatives object.
                            if (creative.linear != null) {
                                val linear2 = creative.linear
                                if (NetworkUtil.isNotEmpty(linear2?.duration)) {
                                    val linear3 = creative.linear
                                    if (linear3 != null) {
                                        val mediaFiles3 = linear3.mediaFiles
                                        if (mediaFiles3 != null) {
                                            val mediaFile3 = mediaFiles3.mediaFile
                                            if (mediaFile3 != null && !mediaFile3.isEmpty()) {
                                                list.add(creative)
                                            }
                                        }
                                    }
                                }
                            }
                            parser.next()
                            eventType2 = parser.getEventType()
                            name2 = parser.getName()
                        }
                        // Creatives is built only when at least one creative qualified; otherwise
                        // creatives stays null for this pass.
                        if (!list.isEmpty()) {
                            creatives = SimpleVastModel.Creatives()
                        }
                    }
                    if (creatives != null) {
                        creatives.creative = list
                    }
                    if (creatives != null) {
                        inLine.creatives = creatives
                    }
                    parser.next()
                    eventType = parser.getEventType()
                    name = parser.getName()
                }

                // The InLine is returned even without creatives; parseVAST decides whether it is
                // kept.
                return inLine
            }
        }
        return null
    }

    /**
     * A null source returns an empty model without parsing. Ads are collected only inside a VAST
     * element. Exceptions from setInput or the outer loops propagate to the caller, while those
     * raised while parsing an InLine are printed and that Ad's loop goes on from the parser's
     * current position.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseVAST(_source:String?): SimpleVastModel {
        Logger.debug(">> parseVAST()")
        val factory: org.xmlpull.v1.XmlPullParserFactory = org.xmlpull.v1.XmlPullParserFactory.newInstance()
        // With namespace processing on, getName returns the local name, so a prefixed element such
        // as v:Ad still matches "Ad".
        factory.setNamespaceAware(true)
        val parser: XmlPullParser = factory.newPullParser()
        val simpleVastModel = SimpleVastModel()
        if (_source == null) {
            Logger.debug("_source is null")
            return simpleVastModel
        }
        parser.setInput(java.io.StringReader(_source))
        var eventType = parser.getEventType()
        // name starts null because the first event is START_DOCUMENT; the first START_TAG is
        // reached by the next() at the end of the first pass.
        var name: String? = null
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && nameVAST == name) {
                // A new list per VAST element, so a later VAST element in the same input replaces
                // the ads of an earlier one.
                val list = ArrayList<SimpleVastModel.Ad>()
                while (eventType != XmlPullParser.END_TAG || nameVAST != name) {
                    val eventType3 = parser.getEventType()
                    val name2 = parser.getName()
                    // ad is reset per event, so only the pass on an Ad start tag can add an Ad.
                    var ad: SimpleVastModel.Ad? = null
                    if (eventType3 == XmlPullParser.START_TAG && nameAd == name2) {
                        var eventType4 = parser.getEventType()
                        var name3 = parser.getName()
                        ad = SimpleVastModel.Ad()
                        // Missing id or sequence attributes are stored as empty strings.
                        ad.id = parser.getAttributeValue(null, "id") ?: ""
                        ad.sequence = parser.getAttributeValue(null, "sequence") ?: ""
                        // Every event inside the Ad is offered to parseInLine, which returns null
                        // unless the parser sits on an InLine start tag; a later InLine with
                        // creatives overwrites an earlier one on the same Ad.
                        while (eventType4 != XmlPullParser.END_TAG || nameAd != name3) {
                            try {
                                val inLine = parseInLine(parser)
                                if (!(inLine == null || inLine.creatives == null)) {
                                    ad.inLine = inLine
                                }
                            } catch (e: java.lang.Exception) {
                                // The stack trace is printed and the loop continues, so one
                                // failing InLine does not end parsing of the remaining events.
                                e.printStackTrace()
                            }
                            parser.next()
                            eventType4 = parser.getEventType()
                            name3 = parser.getName()
                        }
                    }
                    // ad.inLine is only set when it has creatives, so this confirms the same
                    // condition before the Ad joins the list.
                    if (ad != null && ad.inLine != null) {
                        val inLine2 = ad.inLine
                        if (inLine2 != null && inLine2.creatives != null) {
                            list.add(ad)
                        }
                    }
                    parser.next()
                    eventType = parser.getEventType()
                    name = parser.getName()
                }
                // Assigned even when empty, so a VAST element with no qualifying ads gives an
                // empty list; input with no VAST element never assigns ad in this method.
                simpleVastModel.ad = list
            }
            parser.next()
            eventType = parser.getEventType()
            name = parser.getName()
        }
        Logger.debug("parse End...")
        return simpleVastModel
    }
}
