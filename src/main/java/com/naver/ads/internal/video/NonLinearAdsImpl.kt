/*
 * Parses a VAST NonLinearAds element into NonLinear creatives and tracking events. Handlers are
 * matched by child tag name: NonLinearImpl builds each NonLinear child, and Tracking entries are
 * read by a nested pass inside TrackingEvents.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.NonLinear
import com.naver.ads.video.vast.raw.NonLinearAds
import com.naver.ads.internal.video.parser.VastXmlParser
import com.naver.ads.video.vast.raw.Tracking
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

internal data class NonLinearAdsImpl(
    override val nonLinears: List<NonLinear>,
    override val trackingEvents: List<Tracking>
) : NonLinearAds {

    companion object : VastXmlParser<NonLinearAdsImpl> {
        const val NON_LINEAR_TAG: String = "NonLinear"
        const val TRACKING_EVENTS_TAG: String = "TrackingEvents"
        const val TRACKING_TAG: String = "Tracking"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAdsImpl {
            val nonLinears = mutableListOf<NonLinear>()
            // The list holds TrackingImpl but is passed where List<Tracking> is expected, which
            // Kotlin's read-only List covariance allows.
            val trackingEvents = mutableListOf<TrackingImpl>()
            xpp.parseElements(
                NON_LINEAR_TAG to {
                    nonLinears.add(NonLinearImpl.createFromXmlPullParser(xpp))
                },
                TRACKING_EVENTS_TAG to {
                    // Tracking elements are collected only inside TrackingEvents, because a
                    // Tracking tag directly under NonLinearAds has no handler at this level.
                    xpp.parseElements(
                        TRACKING_TAG to {
                            trackingEvents.add(TrackingImpl.createFromXmlPullParser(xpp))
                        },
                    )
                },
            )
            return NonLinearAdsImpl(nonLinears, trackingEvents)
        }
    }
}
