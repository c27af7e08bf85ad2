/*
 * Builds a linear VAST ad record from an XML pull parser. The companion first reads the skipOffset
 * attribute. It then walks the child elements, handing each known one to its own parser, and
 * collects Tracking and Icon entries from inside their wrapper elements into lists. After the
 * walk, the Duration text is converted to milliseconds, and the skip offset is converted using
 * that duration.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.AdParameters
import com.naver.ads.video.vast.raw.LinearAdData
import app.concurrent.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

internal data class LinearImpl(
    override val skipOffset: Long,
    override val duration: Long,
    override val mediaFiles: MediaFilesImpl?,
    override val adParameters: AdParameters?,
    override val trackingEvents: List<TrackingImpl>,
    override val videoClicks: VideoClicksImpl?,
    override val icons: List<IconImpl>,
) : LinearAdData {

    companion object : VastXmlParser<LinearImpl> {
        const val SKIP_OFFSET = "skipOffset"

        const val DURATION = "Duration"
        const val MEDIA_FILES = "MediaFiles"
        const val AD_PARAMETERS = "AdParameters"
        const val TRACKING_EVENTS = "TrackingEvents"
        const val TRACKING = "Tracking"
        const val VIDEO_CLICKS = "VideoClicks"
        const val ICONS = "Icons"
        const val ICON = "Icon"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): LinearImpl {
            // This is read before the child walk, because attributes are only available on the
            // current start tag, and the parser moves past it once children are consumed.
            val skipOffset = xpp.getStringAttributeValue(SKIP_OFFSET)
            var duration: String? by WriteOnceDelegate()
            var mediaFiles: MediaFilesImpl? by WriteOnceDelegate()
            var adParameters: AdParameters? by WriteOnceDelegate()
            val trackingEvents = mutableListOf<TrackingImpl>()
            var videoClicks: VideoClicksImpl? by WriteOnceDelegate()
            val icons = mutableListOf<IconImpl>()
            xpp.parseElements(
                DURATION to { duration = xpp.getContent() },
                MEDIA_FILES to { mediaFiles = MediaFilesImpl.createFromXmlPullParser(xpp) },
                AD_PARAMETERS to { adParameters = AdParametersImpl.createFromXmlPullParser(xpp) },
                TRACKING_EVENTS to {
                    // In this nested walk, only Tracking children of TrackingEvents become events,
                    // and they are appended in document order.
                    xpp.parseElements(
                        TRACKING to {
                            val event = TrackingImpl.createFromXmlPullParser(xpp)
                            trackingEvents += event
                        }
                    )
                },
                VIDEO_CLICKS to { videoClicks = VideoClicksImpl.createFromXmlPullParser(xpp) },
                ICONS to {
                    // Icons is handled the same way as TrackingEvents: only Icon children are
                    // parsed and appended in order.
                    xpp.parseElements(

                        ICON to {
                            val icon = IconImpl.createFromXmlPullParser(xpp)
                            icons += icon
                        }
                    )
                },
            )
            // duration stays null when no Duration element appeared, and it is passed on to
            // parseDuration unchanged.
            val durationInMillis = TimeUtils.parseDuration(duration)
            // The skip offset is converted with durationInMillis, so the duration must be
            // converted before this call.
            return LinearImpl(
                skipOffset = TimeUtils.parseOffset(skipOffset, durationMillis = durationInMillis),
                duration = durationInMillis,
                mediaFiles = mediaFiles,
                adParameters = adParameters,
                trackingEvents = trackingEvents,
                videoClicks = videoClicks,
                icons = icons,
            )
        }
    }
}
