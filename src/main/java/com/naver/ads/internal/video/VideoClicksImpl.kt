/*
 * Turns a VAST XML element into a VideoClicks value. parseElements walks the element's children
 * and sends each recognized tag to a handler that reads its text content. The handlers build up a
 * click-through value and lists of click-tracking and custom-click entries, which are then put
 * into this data class.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.VideoClicks
import app.concurrent.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser
import com.naver.ads.internal.video.parser.VastXmlParser

internal data class VideoClicksImpl(
    override val clickThrough: String?,
    override val clickTrackings: List<String>,
    override val customClicks: List<String>,
) : VideoClicks {

    /**
     * Implementing VastXmlParser on the companion lets the class name itself be used as the parser
     * for this element.
     */
    companion object : VastXmlParser<VideoClicksImpl> {

        const val CLICK_THROUGH_TAG = "ClickThrough"
        const val CLICK_TRACKING_TAG = "ClickTracking"
        const val CUSTOM_CLICK_TAG = "CustomClick"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VideoClicksImpl {
            var clickThrough: String? by WriteOnceDelegate()
            val clickTrackings = mutableListOf<String>()
            val customClicks = mutableListOf<String>()
            // Each child element's text content is routed by tag name
            parseElements(
                xpp,
                CLICK_THROUGH_TAG to {
                    clickThrough = getContent(xpp)
                },
                CLICK_TRACKING_TAG to {
                    // Several ClickTracking children can feed this list through addContent, unlike
                    // the single clickThrough.
                    addContent(clickTrackings, getContent(xpp))
                },
                CUSTOM_CLICK_TAG to {
                    addContent(customClicks, getContent(xpp))
                }
            )
            // The mutable lists are handed over as List, so callers see them through a read-only
            // type.
            return VideoClicksImpl(
                clickThrough = clickThrough,
                clickTrackings = clickTrackings,
                customClicks = customClicks,
            )
        }
    }
}
