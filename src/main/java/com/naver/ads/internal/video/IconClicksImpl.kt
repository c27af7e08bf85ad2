/*
 * Builds an icon click record from a VAST XML element: the companion parser routes known child
 * tags to handlers that fill local state, then wraps that state in the data class.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.IconClicks
import app.concurrent.WriteOnceDelegate
import com.naver.ads.internal.video.parser.VastXmlParser
import org.xmlpull.v1.XmlPullParser

/**
 * Configurable links that specify the click-through content for an icon display.
 */
data class IconClicksImpl(
    override val iconClickThrough: String?,
    override val iconClickTrackings: List<String>
) : IconClicks {

    /**
     * As the companion, it lets callers parse through IconClicksImpl.createFromXmlPullParser
     * without an instance.
     */
    companion object : VastXmlParser<IconClicksImpl> {

        const val CLICK_THROUGH_TAG = "IconClickThrough"

        const val CLICK_TRACKING_TAG = "IconClickTracking"

        /**
         * Reads the click-through and click-tracking child elements into a new [IconClicksImpl].
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconClicksImpl {
            var iconClickThrough: String? by WriteOnceDelegate()
            // Tracking URLs accumulate in reading order, so repeated IconClickTracking elements
            // are all kept.
            val iconClickTrackings = mutableListOf<String>()

            // Each tag name is paired with a lambda that reads the current element's text.
            parseElements(
                xpp,
                CLICK_THROUGH_TAG to { iconClickThrough = getContent(xpp) },
                CLICK_TRACKING_TAG to { iconClickTrackings.addIfNotNull(getContent(xpp)) }
            )

            return IconClicksImpl(iconClickThrough, iconClickTrackings)
        }
    }
}
