/*
 * Builds a Tracking entry from the current VAST XML element. The event attribute names the event,
 * the element's text becomes the URL, and the offset attribute is kept when it has non-blank text.
 * Otherwise, start and quartile events receive a percentage offset, and every other event keeps a
 * null offset.
 */
package com.naver.ads.internal.video

import ads.TrackingEvent
import com.naver.ads.video.vast.raw.Tracking
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

@Parcelize
internal data class TrackingImpl(
    override val event: TrackingEvent,
    override val offset: String?,
    override val url: String,
) : Tracking {

    companion object : VastXmlParser<TrackingImpl> {
        const val EVENT_ATTR = "event"
        const val OFFSET_ATTR = "offset"
        const val EMPTY = ""

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): TrackingImpl {
            val event = TrackingEvent.parse(getStringAttributeValue(xpp, EVENT_ATTR))
            val offsetValue = getStringAttributeValue(xpp, OFFSET_ATTR)
            // Without an explicit offset, quartile events fall back to their position in the ad
            val offset = when {
                // A blank attribute counts as absent. For example, offset=" " on a midpoint event
                // yields "50%".
                !offsetValue.isNullOrBlank() -> offsetValue
                else -> when (event) {
                    TrackingEvent.START -> "0%"
                    TrackingEvent.FIRST_QUARTILE -> "25%"
                    TrackingEvent.MID_POINT -> "50%"
                    TrackingEvent.THIRD_QUARTILE -> "75%"
                    else -> null
                }
            }
            val content = getContent(xpp)
            return TrackingImpl(
                event,
                offset,
                content ?: EMPTY,
            )
        }
    }
}
